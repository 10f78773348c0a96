/*
 * Fetches the user list for one elective course on behalf of SingleCourseNameListActivity.
 * onCreate registers a restartable request whose factory posts whatever signed form body currently
 * holds. getList builds that form from the course id and then starts the request, so body must be
 * set before start. On success the loading view is dismissed and the list goes to the view's
 * setDataList. On error the base toast handling runs first, then the loading view is dismissed.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.course.SelectingCourseUserItemBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 单个选修课名单
 */
public class SingleSelectingCourseNameListPresenter extends BasePresenter<SingleCourseNameListActivity> {
    /**
     * Request id that links the registration in onCreate to start in getList.
     */
    public final int REQUEST_REGIST = 2;
    /**
     * Shared between getList, which writes it, and the request factory, which reads it each time
     * the request runs.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<SelectingCourseUserItemBean>>>>() {
            @Override
            public Observable<OpenResponse<List<SelectingCourseUserItemBean>>> call() {
                return TApplication.getServerAPI().v36saveOrUpdateSelectCourse(body);
            }
        }, new NetCallBack<SingleCourseNameListActivity, List<SelectingCourseUserItemBean>>() {
            @Override
            public void callBack(SingleCourseNameListActivity view, List<SelectingCourseUserItemBean> selectingCourseUserItemBeanList) {
                DialogManager.getInstance().dismissNetLoadingView();
                view.setDataList(selectingCourseUserItemBeanList);
            }
        }, new BaseToastNetError<SingleCourseNameListActivity>() {
            @Override
            public void call(SingleCourseNameListActivity view, Throwable e) {
                super.call(view, e);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getList(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", id);
        // The form is signed and stored before start, because the factory reads body when the
        // request runs.
        body = signForm(map);
        start(REQUEST_REGIST);
    }
}
