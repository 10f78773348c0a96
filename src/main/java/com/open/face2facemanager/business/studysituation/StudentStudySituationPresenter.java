/*
 * Runs the activity's two network calls through BasePresenter's restartable requests: both are
 * registered in onCreate under ids 2 and 3, and each public method stores its input in a field and
 * then starts the matching id. userLearnStatisticsByUserId signs a form containing the userId and
 * starts the statistics request, whose result goes to the activity's setData. operaterGrade stores
 * the grade request and starts the add-or-subtract call, whose completion calls operaterSuccess on
 * the activity. The fields must be set before start, because the request factories read them only
 * when the request runs.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.OperateGradeRequest;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudentStudySituationPresenter extends BasePresenter<StudentStudySituationActivity> {

    public final int REQUEST_REGIST = 2;
    public final int REQUEST_ADD_REQUEST = 3;

    /**
     * Signed form for the statistics request, written by userLearnStatisticsByUserId and read by
     * the request factory.
     */
    private FormBody body;
    private OperateGradeRequest operateGradeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //查看学生情况请求
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<StudentStudySituation>>>() {
            @Override
            public Observable<OpenResponse<StudentStudySituation>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().
                        getUserLearnStatistics(body);
            }
        }, new NetCallBack<StudentStudySituationActivity, StudentStudySituation>() {
            @Override
            public void callBack(StudentStudySituationActivity studentStudySituationActivity, StudentStudySituation studentStudySituation) {
                // The loading view is dismissed on both success and error so it never outlives the
                // request.
                DialogManager.getInstance().dismissNetLoadingView();
                studentStudySituationActivity.setData(studentStudySituation);

            }
        }, new BaseToastNetError<StudentStudySituationActivity>() {
            @Override
            public void call(StudentStudySituationActivity studentStudySituationActivity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        //添加或者减少积分
        restartableFirst(REQUEST_ADD_REQUEST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Token, uid and classId are read from the application at request time, so each
                // run uses the current session values.
                String token = TApplication.getInstance().getToken();
                String uid = TApplication.getInstance().getUid();
                String classId = TApplication.getInstance().getClassId();
                return HttpMethods.getInstance(true).getCommonServerAPI().
                        addOrLessGrade(uid, token, classId, operateGradeRequest);
            }
        }, new NetCompleteBack<StudentStudySituationActivity>() {
            @Override
            public void onComplete(StudentStudySituationActivity res, OpenResponse data) {
                res.operaterSuccess();
            }
        }, new BaseToastNetError<StudentStudySituationActivity>());
    }

    public void userLearnStatisticsByUserId(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        // Replaced on every call, so a restarted request always carries the most recently
        // requested userId.
        body = signForm(params);
        start(REQUEST_REGIST);

    }

    public void operaterGrade(OperateGradeRequest operateGradeRequest) {
        // Stored before start because the factory registered in onCreate reads this field when the
        // call is made.
        this.operateGradeRequest = operateGradeRequest;
        start(REQUEST_ADD_REQUEST);
    }


}
