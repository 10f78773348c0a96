/*
 * Presenter shared by the add-member and remove-member screens. It registers two restartable
 * requests, ids 2 and 3, whose observable factories read their bodies from fields. activityAddUser
 * and activityDeleteUser first store a fresh body and then start the matching id, so the factory
 * sends that body. The success and error callbacks cast the view to MoreMemberActivity for adding
 * and LessMemberActivity for deleting. Each request must therefore be started only from its own
 * screen.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MoreOrLessMemberPresenter extends SelectStudentPresenter<SelectStudentActivity>{
	public final int REQUEST_ADD_USER=2;
	public final int REQUEST_DELETE_USER=3;
	/**
	 * Multipart body for the add request, rebuilt on every activityAddUser call.
	 */
	private MultipartBody mAddBody;
	/**
	 * Form body for the delete request, rebuilt on every activityDeleteUser call.
	 */
	private FormBody mBody;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		/**
		 * 添加两个用于修改数据的接口请求
		 */
		restartableFirst(REQUEST_ADD_USER, new Func0<Observable<OpenResponse<String>>>() {
			@Override
			public Observable<OpenResponse<String>> call() {
				// The field is read when the request starts, so it must be assigned before
				// start(REQUEST_ADD_USER).
				return TApplication.getServerAPI().activityAddUser(mAddBody);
			}
		}, new NetCallBack<SelectStudentActivity, String>() {
			@Override
			public void callBack(SelectStudentActivity attentionActvity, String groupEntity) {
					((MoreMemberActivity)attentionActvity).onSucceed();
			}
		}, new BaseToastNetError<SelectStudentActivity>(){
			@Override
			public void call(SelectStudentActivity tActivity, Throwable throwable) {
				// The base handler runs first, then the screen closes its loading dialog.
				super.call(tActivity, throwable);
				((MoreMemberActivity)tActivity).onFailed();
			}
		});
		
		restartableFirst(REQUEST_DELETE_USER, new Func0<Observable<OpenResponse<String>>>() {
			@Override
			public Observable<OpenResponse<String>> call() {
				return TApplication.getServerAPI().activityDeleteUser(mBody);
			}
		}, new NetCallBack<SelectStudentActivity, String>() {
			@Override
			public void callBack(SelectStudentActivity attentionActvity, String groupEntity) {
				((LessMemberActivity)attentionActvity).onSucceed();
			}
		}, new BaseToastNetError<SelectStudentActivity>(){
			@Override
			public void call(SelectStudentActivity tActivity, Throwable throwable) {
				// The base handler runs first, then the remove screen is notified.
				super.call(tActivity, throwable);
				((LessMemberActivity)tActivity).onFailed();
			}
		});
	}
	
	/**
	 * Sends activityId plus one repeated "userIds" part per member; members with memberid 5 and 9
	 * give userIds=5 and userIds=9. A null list sends activityId alone.
	 */
	public void activityAddUser(String activityId,List<ClazzMember> clazzMembers){
		MultipartBody.Builder builder=getBuilder();
		builder.addFormDataPart("activityId", activityId);
		if (clazzMembers!=null) {
			for (int i = 0; i < clazzMembers.size(); i++) {
				builder.addFormDataPart("userIds", String.valueOf(clazzMembers.get(i).memberid));
			}
		}
		mAddBody=builder.build();
		start(REQUEST_ADD_USER);
	}

	/**
	 * Removes a single user; the two fields go through signForm to produce the form body.
	 */
	public void activityDeleteUser(String activityId,long userId){
		HashMap<String,String> hashMap=new HashMap<>();
		hashMap.put("activityId", activityId);
		hashMap.put("userIds", String.valueOf(userId));
		mBody=signForm(hashMap);
		start(REQUEST_DELETE_USER);
	}
	
}
