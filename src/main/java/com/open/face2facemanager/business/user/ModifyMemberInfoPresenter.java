package com.open.face2facemanager.business.user;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

/** Saves one field (name, phone or workPlace) of a class member. */
public class ModifyMemberInfoPresenter extends BasePresenter<ModifyMemberInfoActivity> {
    private static final int REQUEST_UPDATE = 1;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_UPDATE, () -> TApplication.getServerAPI().updateStudent(body),
                new NetCompleteBack<ModifyMemberInfoActivity>() {
                    @Override
                    public void onComplete(ModifyMemberInfoActivity view, OpenResponse response) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.saved();
                    }
                }, new BaseToastNetError<ModifyMemberInfoActivity>() {
                    @Override
                    public void call(ModifyMemberInfoActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    public void update(String field, String value, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(field, value);
        map.put("userId", userId);
        body = signForm(map);
        start(REQUEST_UPDATE);
    }
}
