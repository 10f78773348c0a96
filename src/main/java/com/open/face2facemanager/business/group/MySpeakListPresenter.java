/*
 * Presenter for the tab host activity; registJpush starts the request with id 2 through the base
 * presenter.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class MySpeakListPresenter extends BasePresenter<MySpeakListActivity>{

	public final int REQUEST_REGIST = 2;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

	}


	public void registJpush(){
		this.start(REQUEST_REGIST);
	}

	private Object request;
}
