/*
 * Builds QuestionsBean objects for new questions and checks the option texts typed into a list of
 * EditTexts. getOptions collects the trimmed texts. isEmpty and isSame then flag a blank or a
 * repeated option with -1 and return 0 otherwise. getMaxList builds picker labels whose first
 * entry is UN_SET. The helpers share no state other than UN_SET.
 */
package com.open.face2facemanager.business.vote;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CreateCQAPresenter extends BasePresenter<CreateCQAActivity> {
    /**
     * Label for the first entry of getMaxList, shown in place of the number 1.
     */
    public String UN_SET = "不设置";

    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    public QuestionsBean createQuestion(String question, List<String> selections, String type, int required, int wordsLimit) {
        // Passes null for otherSelection and mostCheckedSize, so the checks below leave both unset
        // on the bean.
        return this.createQuestion(question, selections, type, required, wordsLimit, (String) null, (String) null);
    }

    public QuestionsBean createQuestion(String question, List<String> selections, String type, int required, int wordsLimit, String otherSelection, String mostCheckedSize) {
        QuestionsBean questionsBean = new QuestionsBean();
        questionsBean.setQuestion(question);
        questionsBean.setSelections(selections);
        questionsBean.setType(type);
        questionsBean.setRequired(required);
        questionsBean.setWordsLimit(wordsLimit);
        // The other-selection text is stored only when it is non-empty. An empty or null value
        // leaves the bean's default.
        if (!TextUtils.isEmpty(otherSelection)) {
            questionsBean.setOtherSelection(otherSelection);
        }

        // Only numeric text is parsed. For example, "3" sets mostCheckedSize to 3, while empty or
        // null text leaves it unset.
        if (!TextUtils.isEmpty(mostCheckedSize) && StrUtils.isNumeric(mostCheckedSize)) {
            questionsBean.setMostCheckedSize(Integer.valueOf(mostCheckedSize));
        }

        return questionsBean;
    }

    public List<String> getOptions(List<EditText> et_options) {
        List<String> options = new ArrayList();

        for (int i = 0; i < et_options.size(); i++) {
            options.add(et_options.get(i).getText().toString().trim());
        }

        return options;
    }

    /**
     * Returns -1 at the first entry equal to "". Texts from getOptions are trimmed, so a
     * whitespace-only option counts as empty. An empty list returns 0.
     */
    public int isEmpty(List<String> options) {
        int isEmpty = 0;

        for (int i = 0; i < options.size(); i++) {
            String option = options.get(i);
            if ("".equals(option)) {
                isEmpty = -1;
                break;
            }
        }

        return isEmpty;
    }

    /**
     * Compares every pair i < j with equals. For example, ["a","b","a"] matches at i=0, j=2 and
     * gives -1. The break only leaves the inner loop, but once the result is -1 it stays -1.
     */
    public int isSame(List<String> options) {
        int isSame = 0;

        int i;
        for (i = 0; i < options.size(); ++i) {
            String option = options.get(i);

            for (int j = i + 1; j <= options.size() - 1; ++j) {
                if (option.equals(options.get(j))) {
                    isSame = -1;
                    break;
                }
            }
        }

        return isSame;
    }

    /**
     * For size 3 the result is [UN_SET, "2", "3"]. For size 0 or less the list is empty.
     */
    public List<String> getMaxList(int size) {
        List<String> list = new ArrayList();

        for (int i = 1; i <= size; ++i) {
            if (i != 1) {
                list.add(String.valueOf(i));
            } else {
                list.add(this.UN_SET);
            }
        }

        return list;
    }
}
