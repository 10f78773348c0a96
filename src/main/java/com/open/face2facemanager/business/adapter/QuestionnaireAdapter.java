/*
 * Subclass of QAAdapter whose convert binds nothing, so its rows get none of the per-question
 * setup; the two constructors only forward the list, context and where_type.
 */
package com.open.face2facemanager.business.adapter;

import android.content.Context;

import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;

import java.util.List;

public class QuestionnaireAdapter extends QAAdapter{
    public QuestionnaireAdapter(List<QuestionsBean> list, Context context) {
        super(list, context);
    }

    public QuestionnaireAdapter(List<QuestionsBean> list, Context context, int where_type) {
        super(list, context ,where_type);
    }

    @Override
    protected void convert(QAViewHolder holder, QuestionsBean item) {
    }



}
