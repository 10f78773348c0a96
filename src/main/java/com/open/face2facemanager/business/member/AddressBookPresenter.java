/*
 * Loads organization info for the address book screen. onCreate registers one restartable request
 * under REQUEST_ORGANIZATION_INFO. getOrganizationInfo stores a signed form body in a shared field
 * and then starts that request, so the body must be set before start runs. On success the loading
 * view is dismissed and the bean is passed to the activity's onOrganizationSuccess; on error only
 * the loading view is dismissed.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class AddressBookPresenter  extends BasePresenter<AddressBookActivity> {
    public final int REQUEST_ORGANIZATION_INFO=11;

    /**
     * Written by getOrganizationInfo and read by the request factory; it is null until the first
     * call, and each call replaces it.
     */
    private FormBody organizationBody;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_ORGANIZATION_INFO, new Func0<Observable<OpenResponse<OrganizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrganizationBean>> call() {
                // The field is read when the factory runs, not when it is registered, so each
                // start sends the most recently built body.
                return TApplication.getServerAPI()
                        .getOrganizationInfo(organizationBody);
            }
        }, new NetCallBack<AddressBookActivity, OrganizationBean>() {
            @Override
            public void callBack(AddressBookActivity addressBook, OrganizationBean entitys) {
                DialogManager.getInstance().dismissNetLoadingView();
                addressBook.onOrganizationSuccess(entitys);

            }
        }, new BaseToastNetError<AddressBookActivity>() {
            @Override
            public void call(AddressBookActivity addressBook, Throwable throwable) {
                // The error path only hides the loading view and does not call back into the
                // activity.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * 获取通讯录信息
     */
    public void getOrganizationInfo(String clazzId){
        // The class id is sent under the key "id"; signForm turns the map into the form body that
        // the request factory sends.
        HashMap<String,String> params = new HashMap<>();
        params.put("id",clazzId);
        organizationBody =  signForm(params);
        start(REQUEST_ORGANIZATION_INFO);
    }

}
