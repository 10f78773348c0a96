/*
 * Loads the full student list for the add-group-member screen and hands it to
 * AddGroupMemberActivity.dataResult. onCreate registers request id 2 with a factory that reads the
 * body field when the request runs. getAllStudentList fills body and then starts that id, so body
 * must be set before start, or the factory would send a stale or null form.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.GroupOrUnGroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class AddGroupMemberPresenter extends BasePresenter<AddGroupMemberActivity> {
    /**
     * Request id 2, used both to register the request and to start it.
     */
    public final int REQUEST_REGIST = 2;
    /**
     * Form built by getAllStudentList and read lazily by the request factory below.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<GroupOrUnGroupBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GroupOrUnGroupBean>>> call() {
                return TApplication.getServerAPI().getAllStudentList(body);
            }
        }, new NetCallBack<AddGroupMemberActivity, List<GroupOrUnGroupBean>>() {
            @Override
            public void callBack(AddGroupMemberActivity activity, List<GroupOrUnGroupBean> groupOrUnGroupBeans) {
                activity.dataResult(groupOrUnGroupBeans);
            }
        }, new BaseToastNetError<AddGroupMemberActivity>() {
            @Override
            public void call(AddGroupMemberActivity activity, Throwable throwable) {
                // Errors are only passed to the base handler; the activity gets no extra callback.
                super.call(activity, throwable);

            }
        });
    }

    public void getAllStudentList() {
        // No parameters are added, so signForm receives an empty map.
        Map<String, String> requestParams = new HashMap<>();
        body = signForm(requestParams);
        start(REQUEST_REGIST);
    }
}
