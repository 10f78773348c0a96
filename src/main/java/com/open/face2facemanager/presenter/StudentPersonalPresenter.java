/*
 * Presenter for a student's own info page that loads a profile into StudentPersonalActivity and
 * sends single-field edits. getList and updateStudent each store their parameters in a field (body
 * or infoBody) and then call start. The factory registered in onCreate reads that field only when
 * the request runs, so a later call replaces the parameters of an earlier one that has not yet
 * run.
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
import com.open.face2facemanager.business.user.StudentPersonalActivity;
import com.open.face2facemanager.helpers.ClazzMemberHelper;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Description: 学生的用户信息
 */

public class StudentPersonalPresenter extends BasePresenter<StudentPersonalActivity> {

    /**
     * Request ids for the two restartables registered in onCreate; they must not collide.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_UPDATE_STUDENT = 1;

    private MultipartBody body;         //组织网络连接体

    public void getList(String userId) {
        // The same user id goes to ClazzMemberHelper.requestMember first, then to the profile
        // request.
        ClazzMemberHelper.requestMember(userId);
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userId", userId);
        body = getBuilder(bodyMap).build();
        start(REQUEST_REGIST);
    }

    private FormBody infoBody;

    /**
     * The field named by target gets the value key, and userId is added after it. For example,
     * ("name", "Li", "7") sends {name=Li, userId=7}. If target is "userId", the later put wins,
     * and a null userId is sent as "null".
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
                new NetCallBack<StudentPersonalActivity, UserBean>() {
                    @Override
                    public void callBack(StudentPersonalActivity view, UserBean bean) {
                        // When the response carries no bean, a toast reports empty data and
                        // loadSucess is skipped.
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
                new NetCompleteBack<StudentPersonalActivity>() {
                    // An empty completion, so a successful edit leaves the view unchanged.
                    @Override
                    public void onComplete(StudentPersonalActivity view, OpenResponse bean) {
                    }
                },
                new BaseToastNetError<StudentPersonalActivity>(){
                    @Override
                    public void call(StudentPersonalActivity view, Throwable t) {
                        // The default error handling is bypassed; only this retry toast is shown.
                        ToastUtils.showShort("修改失败，请重试");
                    }
                });
    }
}
