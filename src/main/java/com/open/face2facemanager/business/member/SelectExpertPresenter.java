/*
 * Fetches the member list of the current class for SelectExpertActivity. getClassMembers signs the
 * cached version into a form body and starts the request registered in onCreate; a successful
 * reply goes to the activity's loadClazzMemberListSucess.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectExpertPresenter extends BasePresenter<SelectExpertActivity> {
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_CLASSMEMBER_LIST = 1;
    private FormBody mMembersBody;
    MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads mMembersBody when the request starts, so getClassMembers sets it
        // before calling start.
        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<SelectExpertActivity, ClazzMemberBean>() {
            @Override
            public void callBack(SelectExpertActivity selectExpertActivity, ClazzMemberBean data) {
                selectExpertActivity.loadClazzMemberListSucess(data);

            }

            // The server-error and network-error handlers have empty bodies. On either failure the
            // activity keeps showing the list it loaded from the database.
            @Override
            public void callBackServerError(SelectExpertActivity selectExpertActivity, OpenResponse openResponse) {
            }
        }, new BaseToastNetError<SelectExpertActivity>() {
            @Override
            public void call(SelectExpertActivity selectExpertActivity, Throwable throwable) {

            }
        });

    }


    /**
     * The version lets the server answer with changes since the activity's cached copy.
     */
    public void getClassMembers(String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        mMembersBody = signForm(params);
        start(REQUEST_CLASSMEMBER_LIST);
    }
}
