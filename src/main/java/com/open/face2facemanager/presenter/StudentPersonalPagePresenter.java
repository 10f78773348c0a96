/*
 * Presenter for a student profile page: getList loads a user's profile into
 * StudentPersonalPageActivity, and updateStudent sends a single field change. Each method stores
 * its parameters in a field (body or infoBody) before calling start. The factory registered in
 * onCreate reads that field when the request runs, so the assignment must come first.
 */
package com.open.face2facemanager.presenter;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.user.StudentPersonalPageActivity;
import com.open.face2facemanager.helpers.ClazzMemberHelper;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Description: 学生具体用户信息
 */

public class StudentPersonalPagePresenter extends BasePresenter<StudentPersonalPageActivity> {

    /**
     * Request ids keying the two restartables in onCreate; they must stay distinct.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_UPDATE_STUDENT = 1;

    private MultipartBody body;         //组织网络连接体

    public void getList(String userId) {
        // ClazzMemberHelper.requestMember receives the same id before the profile request starts.
        ClazzMemberHelper.requestMember(userId);
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userId", userId);
        body = getBuilder(bodyMap).build();
        start(REQUEST_REGIST);
    }

    private FormBody infoBody;

    /**
     * target is the form field name and key is its new value. For example, ("sex", "1", "42")
     * sends {sex=1, userId=42}. A target of "userId" would be overwritten by the second put, and a
     * null userId is sent as the text "null".
     */
    public void updateStudent( String target,String key, String userId) {
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put(target, key);
        bodyMap.put("userId", "" + userId);
        infoBody = signForm(bodyMap);
        start(REQUEST_UPDATE_STUDENT);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<UserBean>>>() {
                    @Override
                    public Observable<OpenResponse<UserBean>> call() {
                        return TApplication.getServerAPI().getPersonalPage(body);
                    }
                },
                new NetCallBack<StudentPersonalPageActivity, UserBean>() {
                    @Override
                    public void callBack(StudentPersonalPageActivity view, UserBean bean) {
                        // A null bean shows an empty-data toast instead of updating the view.
                        if (bean != null) {
                            view.loadSucess(bean);
                        } else {
                            ToastUtils.showShort("数据为空");
                        }

                    }
                },

                new BaseToastNetError());
        //学生站基本文字信息修改
        restartableFirst(REQUEST_UPDATE_STUDENT,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().updateStudent(infoBody);
                    }
                },
                new NetCompleteBack<StudentPersonalPageActivity>() {
                    // Success does nothing further, and the view is not notified.
                    @Override
                    public void onComplete(StudentPersonalPageActivity view, OpenResponse bean) {
                    }
                },
                new BaseToastNetError<StudentPersonalPageActivity>(){
                    @Override
                    public void call(StudentPersonalPageActivity view, Throwable t) {
                        // super is not called, so this fixed failure toast is the only feedback.
                        ToastUtils.showShort("修改失败，请重试");
                    }
                });
    }
}
