/*
 * Sends a new-member request and routes the result back to AddNewMemberActivity. onCreate
 * registers one restartable request under REQUEST_ADD_STUDENT; its factory reads the shared body
 * field and asks the view which endpoint to call. addStudent fills body and then starts that
 * request, so body must be assigned before start. A returned user goes to loadSucess, a null user
 * shows a retry toast, and server or network errors go to the base callbacks.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class AddNewMemberPresenter extends BasePresenter<AddNewMemberActivity> {

    /**
     * Id that links start() in addStudent to the factory and callbacks registered in onCreate.
     */
    public final int REQUEST_ADD_STUDENT = 1;

    /**
     * 新增班级成员的http body，相关请求入口：{@link #addStudent}
     */
    private FormBody body;

    /**
     * 1.相关请求的入参：name、phone、workPlace、sex
     *
     * 2.包括场景如下所示
     * case 1. 新增班级学生
     * case 2. 新增班级专家
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_ADD_STUDENT,
                new Func0<Observable<OpenResponse<UserBean>>>() {
                    @Override
                    public Observable<OpenResponse<UserBean>> call() {
                        // The factory runs when the request starts, so the expert flag and body
                        // are read at that moment, not when the request is registered.
                        if(getView().isAddExpert()){
                            return TApplication.getServerAPI().addExpert(body);
                        }else {
                            return TApplication.getServerAPI().addStudent(body);
                        }
                    }
                }, new NetCallBack<AddNewMemberActivity, UserBean>() {
                    @Override
                    public void callBack(AddNewMemberActivity view, UserBean user) {
                        // A response with a null user counts as a failure: a toast appears and no
                        // page opens.
                        if (user != null) {
                            view.loadSucess(user);
                        } else {
                            ToastUtils.showShort("新增失败，请重试");
                        }
                    }

                    @Override
                    public void callBackServerError(AddNewMemberActivity view, OpenResponse response) {
                        // Both error overrides only delegate to the base handling; neither opens
                        // the failure page.
                        super.callBackServerError(view, response);
                    }

                }, new BaseToastNetError<AddNewMemberActivity>() {
                    @Override
                    public void call(AddNewMemberActivity view, Throwable error) {
                        super.call(view, error);
                    }
                }
        );

    }

    /**
     * Builds the form with "name" always and the other fields only when non-empty. Example: name
     * "A", phone "", sex "男", workPlace "" sends only name and sex.
     */
    public void addStudent(String name, String phone, String workPlace, String sex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        if (!EmptyUtil.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!EmptyUtil.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!EmptyUtil.isEmpty(workPlace)) {
            params.put("workPlace", workPlace);
        }

        // Replaces any earlier body, so a resubmission sends only the latest values.
        body = signForm(params);

        start(REQUEST_ADD_STUDENT);
    }
}
