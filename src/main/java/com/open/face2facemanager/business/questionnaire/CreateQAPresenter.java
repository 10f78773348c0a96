/*
 * Presenter that only assembles a QuestionsBean from the values the question form passes in; it
 * makes no network requests.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;

import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.List;

public class CreateQAPresenter extends BasePresenter<CreateQAActivity> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Copies each argument into a new bean without checks; CreateQAActivity passes an empty
     * selection list and -1 as the words limit.
     */
    public QuestionsBean createQuestion(String title, List<String> selections, String qaType, int isRequired, int wordsLimit) {
        QuestionsBean questionsBean = new QuestionsBean();
        questionsBean.setQuestion(title);
        questionsBean.setSelections(selections);
        questionsBean.setType(qaType);
        questionsBean.setRequired(isRequired);
        questionsBean.setWordsLimit(wordsLimit);
        return questionsBean;
    }
}
