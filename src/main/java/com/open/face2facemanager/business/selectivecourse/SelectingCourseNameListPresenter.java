/*
 * Loads the name list for one elective. getList signs a form holding the electiveId, keeps it in
 * the body field and starts REQUEST_REGIST; the registered factory then posts that body. Both the
 * success and error handlers dismiss the loading dialog that the activity showed before calling
 * getList. On success, the response goes to setDataList.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.course.SelectingCourseUserRootBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectingCourseNameListPresenter extends BasePresenter<SelectingCoursesNameListActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Written by getList before start, because the factory reads this field when the request runs.
     */
    private FormBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SelectingCourseUserRootBean>>>() {
            @Override
            public Observable<OpenResponse<SelectingCourseUserRootBean>> call() {
                return TApplication.getServerAPI().v36getSelectCourseUserDetail(body);
            }
        }, new NetCallBack<SelectingCoursesNameListActivity, SelectingCourseUserRootBean>() {
                    @Override
                    public void callBack(SelectingCoursesNameListActivity view, SelectingCourseUserRootBean responseBean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.setDataList(responseBean);
                    }
                }, new BaseToastNetError<SelectingCoursesNameListActivity>() {
                    @Override
                    public void call(SelectingCoursesNameListActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        // The dialog is dismissed here too, so a failed request does not leave the
                        // loading view on screen.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );
    }

    /**
     * 获取选课名单列表
     * @param electiveId
     */
    public void getList(String electiveId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("electiveId", electiveId);
        // signForm turns the map into the form that the factory sends.
        body = signForm(map);
        start(REQUEST_REGIST);
    }
}
