/*
 * Fetches one user's personal page from the server and passes it to the activity. getList turns an
 * id into a multipart body, stores it in the shared body field, then starts the request that
 * onCreate registered under REQUEST_REGIST. That request's factory reads the field, so onCreate
 * must run before getList. A non-null user goes to loadSucess, a null one shows a toast, and
 * errors go to BaseToastNetError.
 */
package com.open.face2facemanager.presenter;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.user.ClazzmanagerOrProfessorPersonalPageActivity;
import com.open.face2facemanager.helpers.ClazzMemberHelper;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ClazzmanagerOrProfessorPersonalPagePresenter extends BasePresenter<ClazzmanagerOrProfessorPersonalPageActivity> {
    /**
     * Request id shared by the registration in onCreate and the start call in getList.
     */
    public final int REQUEST_REGIST = 2;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<UserBean>>>() {
                    @Override
                    public Observable<OpenResponse<UserBean>> call() {
                        // Reads body when the request starts, so it uses whatever getList stored
                        // last.
                        return TApplication.getServerAPI().getPersonalPage(body);
                    }
                },
                new NetCallBack<ClazzmanagerOrProfessorPersonalPageActivity, UserBean>() {
                    @Override
                    public void callBack(ClazzmanagerOrProfessorPersonalPageActivity view, UserBean userInfo) {
                        if (userInfo != null) {
                            view.loadSucess(userInfo);
                        } else {
                            ToastUtils.showShort("数据为空");
                        }

                    }
                }, new BaseToastNetError());

    }

    private MultipartBody body;
    public void getList(String id){

        ClazzMemberHelper.requestMember(id);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id);
        // Must be assigned before start, because the factory above reads this field.
        body = getBuilder(map).build();
        start(REQUEST_REGIST);
    }
}
