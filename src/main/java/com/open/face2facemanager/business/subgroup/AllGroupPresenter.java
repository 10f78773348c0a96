/*
 * Runs the two network requests behind the group screen. onCreate registers one restartable
 * request per id. Each request's factory reads a FormBody field that getAllGroupList or
 * getAllUNGroupList builds just before calling start with that id, so the body must be set before
 * the request starts. Success callbacks dismiss the loading dialog and hand the data to
 * AllGroupActivity; error callbacks only dismiss the dialog.
 */
package com.open.face2facemanager.business.subgroup;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 描述：分组管理
 */
public class AllGroupPresenter extends BasePresenter<AllGroupActivity> {


    /**
     * These ids pair each restartableFirst registration with its start call, so the two values
     * must differ.
     */
    public final int REQUEST_GET_GROUP = 1;
    public final int REQUEST_GET_UNGROUP = 2;

    /**
     * The body is filled by the public getters and read later, when the registered factory runs.
     */
    FormBody groupBody;
    FormBody unGroupBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GET_GROUP, new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GroupItemBean>>> call() {
                return TApplication.getServerAPI().getAllGroupList(groupBody);
            }
        }, new NetCallBack<AllGroupActivity, List<GroupItemBean>>() {
            @Override
            public void callBack(AllGroupActivity target, List<GroupItemBean> listItem) {
                DialogManager.getInstance().dismissNetLoadingView();
                // An empty group list also clears the cached "grouplist" before the activity sees
                // the result.
                if (EmptyUtil.isEmpty(listItem))
                    PreferencesUtils.getInstance().clearList("grouplist");
                target.onSucceed(listItem);


            }
        }, new BaseToastNetError<AllGroupActivity>() {
            @Override
            public void call(AllGroupActivity allGroupActivity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
        restartableFirst(REQUEST_GET_UNGROUP, new Func0<Observable<OpenResponse<List<ClazzMemberEntity>>>>() {
            @Override
            public Observable<OpenResponse<List<ClazzMemberEntity>>> call() {
                return TApplication.getServerAPI().getUnGroupList(unGroupBody);
            }
        }, new NetCallBack<AllGroupActivity, List<ClazzMemberEntity>>() {
            @Override
            public void callBack(AllGroupActivity target, List<ClazzMemberEntity> o) {
                DialogManager.getInstance().dismissNetLoadingView();
                target.unGroupMemberList(o);
            }
        }, new BaseToastNetError<AllGroupActivity>() {
            @Override
            public void call(AllGroupActivity allGroupActivity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * The current clazz id from the application is signed into the form; the request is then
     * started by id.
     */
    public void getAllGroupList() {
        HashMap<String, String> map = new HashMap<>();
        long clazzId = TApplication.getInstance().getClazzId();
        map.put("clazzId", "" + clazzId);

        groupBody = signForm(map);
        start(REQUEST_GET_GROUP);
    }

    /**
     * The map is empty, so the form carries no clazz id, only what signForm adds itself.
     */
    public void getAllUNGroupList() {
        HashMap<String, String> map = new HashMap<>();
        unGroupBody = signForm(map);
        start(REQUEST_GET_UNGROUP);
    }
}
