/*
 * Presenter for the course create and edit screen, sending four requests: create a course, update
 * one, fetch a course's details and fetch the subject type list. onCreate registers one request
 * factory per id. Each public method builds its request body into a field and then calls start
 * with the matching id, and the factory reads that field when it runs. Create and update both
 * report to success, details to showUI and the type list to setSubjectTypeList; errors go to
 * BaseToastNetError.
 */
package com.open.face2facemanager.business.courses;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.course.SubjectTypeBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateCoursesPresenter extends BasePresenter<CreateCoursesActivity> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Request ids passed to restartableFirst and start; each must stay distinct, since it keys
     * exactly one registered request.
     */
    public final int REQUEST_RESET = 2; //重置

    public final int REQUEST_CREATE = 3; //创建

    public final int REQUEST_COURSE_DETAIL = 5;//获取课程详情

    public final int REQUEST_COURSE_TYPE = 6;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory reads body when it is called, not when it is registered, so body has to be
        // assigned before start(REQUEST_CREATE), as createCourses does.
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return TApplication.getServerAPI().createCourses(body);
            }
        },new NetCallBack< CreateCoursesActivity, CoursesBean>() {
            @Override
            public void callBack(CreateCoursesActivity view, CoursesBean data) {
                view.success(data);
            }
        },new BaseToastNetError<CreateCoursesActivity>(){
            @Override
            public void call(CreateCoursesActivity view, Throwable throwable) {
                super.call(view,throwable);
            }
        });

        // Shares the body field with the create request; the field holds whatever createCourses or
        // resetCourses built last.
        restartableFirst(REQUEST_RESET, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return TApplication.getServerAPI().updateCourses(body);
            }
        },new NetCallBack< CreateCoursesActivity, CoursesBean>() {
            @Override
            public void callBack(CreateCoursesActivity view, CoursesBean data) {
                view.success(data);
            }
        },new BaseToastNetError<CreateCoursesActivity>(){
            @Override
            public void call(CreateCoursesActivity view, Throwable throwable) {
                super.call(view,throwable);
            }
        });

        restartableFirst(REQUEST_COURSE_DETAIL, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return TApplication.getServerAPI().getCourseDetail(detailBody);
            }
        },new NetCallBack< CreateCoursesActivity, CoursesBean>() {
            @Override
            public void callBack(CreateCoursesActivity view, CoursesBean data) {
                view.showUI(data);
            }
        },new BaseToastNetError<>());

        restartableFirst(REQUEST_COURSE_TYPE, new Func0<Observable<OpenResponse<List<SubjectTypeBean>>>>() {
            @Override
            public Observable<OpenResponse<List<SubjectTypeBean>>> call() {
                return TApplication.getServerAPI().getSubjectTypeList(courseTypeBody);
            }
        },new NetCallBack< CreateCoursesActivity, List<SubjectTypeBean>>() {
            @Override
            public void callBack(CreateCoursesActivity view, List<SubjectTypeBean> data) {
                view.setSubjectTypeList(data);
            }
        },new BaseToastNetError<>());
    }

    /**
     * Assigned by the public methods just before start and null until then, so starting an id
     * without them would hand null to the API call.
     */
    private MultipartBody body;
    private FormBody detailBody;
    private FormBody courseTypeBody;

    /**
     * The two booleans are sent as the strings "true" or "false". beginTime, endTime and endDate
     * are left out when null or empty, so a call with an empty endDate sends no endDate part,
     * while every other field is always added.
     */
    public void createCourses(boolean createEva,boolean createIntro,String name,String mainTeacher, String courseDate, String date, String over, String address, String brief, String type, String subjectType,String endDate,String classTime){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("name",name);
        builder.addFormDataPart("mainTeacherId",mainTeacher);
        builder.addFormDataPart("courseDate",courseDate);
        builder.addFormDataPart("learnTime",classTime);
        builder.addFormDataPart("createEva",""+createEva);
        builder.addFormDataPart("createIntro",""+createIntro);
        if (!TextUtils.isEmpty(date))
            builder.addFormDataPart("beginTime", date);
        if (!TextUtils.isEmpty(over))
            builder.addFormDataPart("endTime", over);
        builder.addFormDataPart("location",address);
        builder.addFormDataPart("description",brief);
        builder.addFormDataPart("type",type);
        builder.addFormDataPart("subjectType",subjectType);
        if (!TextUtils.isEmpty(endDate))
            builder.addFormDataPart("endDate", endDate);
        body = builder.build();
        start(REQUEST_CREATE);
    }

    /**
     * Builds the same form as createCourses plus courseId, without createEva and createIntro, and
     * sends it through the update request.
     */
    public void resetCourses(String name,String mainTeacher, String courseId, String courseDate, String beginTime, String endTime, String address, String brief, String type,String subjectType,String endDate,String classTime){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("name",name);
        builder.addFormDataPart("mainTeacherId",mainTeacher);
        builder.addFormDataPart("courseId", courseId);
        builder.addFormDataPart("courseDate",courseDate);
        builder.addFormDataPart("learnTime",classTime);
        if (!TextUtils.isEmpty(beginTime))
            builder.addFormDataPart("beginTime", beginTime);
        if (!TextUtils.isEmpty(endTime))
            builder.addFormDataPart("endTime", endTime);
        builder.addFormDataPart("location",address);
        builder.addFormDataPart("description",brief);
        builder.addFormDataPart("type",type);
        builder.addFormDataPart("subjectType",subjectType);
        if (!TextUtils.isEmpty(endDate))
            builder.addFormDataPart("endDate", endDate);
        body = builder.build();
        start(REQUEST_RESET);
    }

    /**
     * 获取课程详情
     */
    public void getCourseDetail(String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", id);
        // returnActivity is always sent as the literal string "false".
        map.put("returnActivity", "false");
        detailBody = signForm(map);
        start(REQUEST_COURSE_DETAIL);
    }

    public void getCourseTypeList(){
        HashMap<String ,String> map = new HashMap<>();
        // An empty map still goes through signForm, so the request carries only what signForm
        // adds.
        courseTypeBody = signForm(map);
        start(REQUEST_COURSE_TYPE);
    }
}
