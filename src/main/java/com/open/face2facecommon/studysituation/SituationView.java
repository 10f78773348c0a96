/*
 * Builds a vertical list of tappable rows for a student's study situation and routes each tap to a
 * listener. show clears the rows, then adds an online-course row first when both the situation and
 * its grade are given. It then adds one row per item, with the grade formatted by SituationType. A
 * row tap calls dispatch, which picks the listener method from the item's type string; unknown or
 * missing types end at toOther. While no listener is set, taps do nothing.
 */
package com.open.face2facecommon.studysituation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.SituationGroupSetting;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;

import java.util.List;

/**
 * A student's study situation: one row per activity type with its grade, plus an online-course row.
 * A tap goes to the listener method of the row's type.
 */
public class SituationView extends LinearLayout {
    public SituationGroupSetting situationGroupSetting;
    /**
     * Null until setSituationClickListener is called; each tap checks it, so it can be set after
     * the rows are built.
     */
    private SituationClickListener mListener;

    /**
     * Each method answers one item type chosen in dispatch, except toNetCourse, which answers the
     * online-course row.
     */
    public interface SituationClickListener {
        void toHomeWork(ActivityItemType item);

        void toEachMarkHomeWork(ActivityItemType item);

        void toEvaluation(ActivityItemType item);

        void toReflection(ActivityItemType item);

        void toDiscuss(ActivityItemType item);

        void toVote(ActivityItemType item);

        void toQuestionnaire(ActivityItemType item);

        void toTopic(ActivityItemType item);

        void toTopicComment(ActivityItemType item);

        void toExam(ActivityItemType item);

        /**
         * generalSituation receives the row's name, or the type when the name is null; toOther
         * gets the same value.
         */
        void toManagerResource(ActivityItemType item, String generalSituation);

        void toResource(ActivityItemType item, String generalSituation);

        void toPhotowall(ActivityItemType item);

        void toSign(ActivityItemType item);

        void toLog(ActivityItemType item);

        void toLiving(ActivityItemType item);

        void toliveSendMessage(ActivityItemType item);

        /**
         * Gets the whole situation, not an item.
         */
        void toNetCourse(StudentStudySituation studentStudySituation);

        void toGradeSet(ActivityItemType item);

        void toOther(ActivityItemType item, String generalSituation);
    }

    public SituationView(Context context) {
        this(context, null);
    }

    public SituationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Can be replaced at any time; a tap uses whichever listener is set when it happens.
     */
    public void setSituationClickListener(SituationClickListener listener) {
        mListener = listener;
    }

    /** Replaces the rows; an online-course row (grade given) comes first when situation is set. */
    void show(StudentStudySituation situation, String onlineGrade, List<ActivityItemType> items) {
        // Every call rebuilds the rows from scratch, so repeated calls do not stack rows.
        removeAllViews();
        // A situation without a grade, or a grade without a situation, gives no online-course row.
        if (situation != null && onlineGrade != null) {
            addRow(getContext().getString(R.string.common_net_course), onlineGrade, v -> {
                if (mListener != null) mListener.toNetCourse(situation);
            });
        }
        // With null items, only the online-course row, if any, is shown.
        if (items == null) return;
        for (final ActivityItemType item : items) {
            // A grade of 85.0 shows as "85分" and 85.5 as "85.5分"; a null name shows as an empty
            // label.
            addRow(item.itemName == null ? "" : item.itemName, SituationType.formatGrade(item.itemGrade), v -> dispatch(item));
        }
    }

    private void addRow(String name, String grade, OnClickListener click) {
        // Inflated with attachToRoot false so the row gets this layout's params; addView below
        // attaches it.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.common_situation_row, this, false);
        ((TextView) row.findViewById(R.id.common_situation_name_tv)).setText(name);
        ((TextView) row.findViewById(R.id.common_situation_grade_tv)).setText(grade);
        row.setOnClickListener(click);
        addView(row);
    }

    /** Sends a row's tap to the listener method for its item type. */
    void dispatch(ActivityItemType item) {
        if (mListener == null) return;
        // A null type becomes "" and falls to toOther, because a switch on a null string throws a
        // NullPointerException.
        String type = item.itemType == null ? "" : item.itemType;
        // The name passed to toManagerResource and toOther: the item name, or the type when the
        // name is null, so an unnamed "FOO" item passes "FOO".
        String name = item.itemName == null ? type : item.itemName;
        switch (type) {
            case "HOMEWORK": mListener.toHomeWork(item); break;
            case "REVIEWHOMEWORK": mListener.toEachMarkHomeWork(item); break;
            case "EVALUATION": mListener.toEvaluation(item); break;
            case "INTROSPECTION": mListener.toReflection(item); break;
            case "DISCUSS": mListener.toDiscuss(item); break;
            case "VOTE": mListener.toVote(item); break;
            case "QUESTIONNAIRE": mListener.toQuestionnaire(item); break;
            case "TOPIC": mListener.toTopic(item); break;
            case "TOPIC_COMMENT": mListener.toTopicComment(item); break;
            case "EXAM": mListener.toExam(item); break;
            // toResource is never chosen here; resource rows go to toManagerResource.
            case "RESOURCE_VIEW": mListener.toManagerResource(item, name); break;
            case "PHOTOWALL": mListener.toPhotowall(item); break;
            case "SIGN": mListener.toSign(item); break;
            case "LEARNING_LOG": mListener.toLog(item); break;
            case "LIVE": mListener.toLiving(item); break;
            case "LIVE_MESSAGE": mListener.toliveSendMessage(item); break;
            // Manual grade changes open the grade setting.
            case "MANUALLY_OPERATE": mListener.toGradeSet(item); break;
            // Any other type string, including "", ends here.
            default: mListener.toOther(item, name);
        }
    }
}
