/*
 * Presenter for QuestionnaireActivity; it registers no requests and only calls BasePresenter's
 * onCreate.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class QuestionnairePresenter extends BasePresenter<QuestionnaireActivity> {
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
	}
}
