/*
 * Sends the chosen course and resources to the server for CreateResourceActivity. onCreate
 * registers a restartable request under REQUEST_REGIST. saveCourseResource builds a multipart
 * body, stores it in formBody and starts that request. The request factory reads formBody when it
 * runs, so the body must be stored before start is called. On success the loading view is
 * dismissed and comitSucess is called on the activity. getCoursesName supplies the names for the
 * activity's course picker.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateResourcePresenter extends BasePresenter<CreateResourceActivity> {
    /**
     * This id links the start call in saveCourseResource to the request registered in onCreate.
     */
    public final int REQUEST_REGIST = 1;
    private MultipartBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        // formBody is read when the request runs, not when it is registered, so
                        // each call to saveCourseResource sends its latest body.
                        return TApplication.getServerAPI().saveCourseResource(formBody);
                    }
                },
                new NetCompleteBack<CreateResourceActivity>() {
                    @Override
                    public void onComplete(CreateResourceActivity activity, OpenResponse openResponse) {
                        // Dismisses the loading view the activity showed before submitting, then
                        // hands control back to the activity.
                        DialogManager.getInstance().dismissNetLoadingView();
                        activity.comitSucess();
                    }
                },
                new BaseToastNetError<CreateResourceActivity>() {
                    @Override
                    public void call(CreateResourceActivity activity, Throwable throwable) {
                        super.call(activity, throwable);
                    }
                });
    }

    public void saveCourseResource(String courseId, List<ResourceBean> selected) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("courseId", courseId);
        if (null != selected)
            for (ResourceBean bean : selected)
                builder.addFormDataPart("ids", bean.getIdentification() + "");
        formBody = builder.build();
        start(REQUEST_REGIST);
    }

    public List<String> getCoursesName(List<CoursesBean> list) {
        List<String> names = new ArrayList<>();
        if (null != list && !list.isEmpty())
            for (int i = 0; i < list.size(); i++) {
                CoursesBean bean = list.get(i);
                // Courses with defaultFlag 1 are skipped, and the others keep their list order; a
                // null or empty list gives an empty result.
                if (bean.getDefaultFlag() != 1)
                    names.add(bean.getName());
            }
        return names;
    }
}
