/*
 * Presenter that runs the message-list and add-message requests for CoursesMessageActivity.
 * onCreate registers both with restartableFirst. Each request factory reads a field (body or
 * commentRequest) that getList or addCommentRequest assigns right before calling start with the
 * matching id. That field must therefore be set before start. A loaded page is pushed into the
 * activity's list through loadMoreDefault, followed by updateList; a successful post calls
 * addCommentSuccess, which triggers getList again.
 */
package com.open.face2facemanager.business.coursemessage;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.coursemessage.CourseMessage;
import com.open.face2facemanager.factory.coursemessage.CourseMessageBean;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CoursesMessagePresenter extends BasePresenter<CoursesMessageActivity> {
    public final int REQUEST_COURSE_MESSAGE = 1;
    protected final int REQUEST_ADDCOMMENT = 2;
    /**
     * Signed form for the list request; rebuilt on every getList from the current paging
     * parameters.
     */
    private FormBody body;
    private MultipartBody commentRequest;
    /**
     * Assigned by the activity before its first getList; shared with the activity as the owner of
     * paging state and of the displayed list.
     */
    public OpenLoadMoreDefault<CourseMessage> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_COURSE_MESSAGE, new Func0<Observable<OpenResponse<CourseMessageBean>>>() {
            @Override
            public Observable<OpenResponse<CourseMessageBean>> call() {
                return TApplication.getServerAPI().getCourseMessageList(body);
            }
        }, new NetCallBack<CoursesMessageActivity, CourseMessageBean>() {
            @Override
            public void callBack(CoursesMessageActivity coursesMessageActivity, CourseMessageBean courseMessageBean) {
                // The helper is updated with the page content before the activity redraws, so
                // updateList sees the new rows.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(courseMessageBean.getContent());
                coursesMessageActivity.updateList();
            }
        }, new BaseToastNetError<CoursesMessageActivity>() {
            @Override
            public void call(CoursesMessageActivity coursesMessageActivity, Throwable throwable) {
                // Defers entirely to the base error handler.
                super.call(coursesMessageActivity, throwable);
            }
        });


        restartableFirst(REQUEST_ADDCOMMENT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Posts the multipart body built in addCommentRequest.
                return TApplication.getServerAPI().addCourseMessage(commentRequest);
            }
        }, new NetCompleteBack<CoursesMessageActivity>() {
            @Override
            public void onComplete(CoursesMessageActivity coursesMessageActivity, OpenResponse openResponse) {
                coursesMessageActivity.addCommentSuccess();
            }
        }, new BaseToastNetError<>());
    }

    public void getList(long identification) {
        // activityId is put into the paging map, replacing any earlier value under that key. The
        // whole map is then signed into the request body.
        loadMoreDefault.pagerAble.put("activityId", identification + "");
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_COURSE_MESSAGE);

    }

    public void addCommentRequest(String trim, long clazzId, long identification) {
        // The body has three form fields: message text, class id and activity id, with both ids
        // sent as decimal text.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("messageContent", trim);
        builder.addFormDataPart("clazzId", clazzId + "");
        builder.addFormDataPart("activityId", identification + "");

        commentRequest = builder.build();
        start(REQUEST_ADDCOMMENT);

    }
}
