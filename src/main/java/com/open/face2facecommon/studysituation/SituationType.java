package com.open.face2facecommon.studysituation;

import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;

import java.util.ArrayList;
import java.util.List;

/** Turns a study situation into SituationView rows. */
public class SituationType {

    public void dataFiltrate(StudentStudySituation situation, OnlineCourseItem onlineCourseItem,
                             List<ActivityItemType> items, SituationView view) {
        dataFiltrate(situation, onlineCourseItem, items, view, 0);
    }

    /**
     * group: 0 a student's whole situation, 1 the asynchronous part, 2 the synchronous part. Only
     * the whole situation lists manual grade changes; rows without a type are dropped.
     */
    public void dataFiltrate(StudentStudySituation situation, OnlineCourseItem onlineCourseItem,
                             List<ActivityItemType> items, SituationView view, int group) {
        List<ActivityItemType> rows = new ArrayList<>();
        if (items != null) {
            for (ActivityItemType item : items) {
                if (item == null || item.itemType == null) continue;
                if (group != 0 && "MANUALLY_OPERATE".equals(item.itemType)) continue;
                rows.add(item);
            }
        }
        String onlineGrade = onlineCourseItem == null ? null : formatGrade(onlineCourseItem.onlineCourseGrade);
        view.show(situation, onlineGrade, rows);
    }

    static String formatGrade(double grade) {
        return (grade == Math.floor(grade) ? String.valueOf((long) grade) : String.valueOf(grade)) + "分";
    }
}
