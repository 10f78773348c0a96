/*
 * Loads a class's learning statistics for ClassStudySituationActivity and supplies two helpers for
 * grade display. onCreate registers a restartable request whose factory reads the body field at
 * call time. userLearnStatisticsByClazzId must therefore set that body before starting the
 * request, and a successful response is delivered to the activity's setList.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.studysituation.ClassSituationBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ClassStudySituationPresenter extends BasePresenter<ClassStudySituationActivity> {

    /**
     * Id under which the statistics request is registered in onCreate and later started.
     */
    public final int REQUEST_REGIST = 2;
    /**
     * Signed form for the request. It is rebuilt on each fetch and read lazily by the request
     * factory.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory builds a new network call each time the request starts, so it picks up the
        // latest body. The error handler adds nothing of its own.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ClassSituationBean>>>() {
            @Override
            public Observable<OpenResponse<ClassSituationBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClazzUserLearnStatistics(body);
            }
        }, new NetCallBack<ClassStudySituationActivity, ClassSituationBean>() {
            @Override
            public void callBack(ClassStudySituationActivity classStudySituationActivity, ClassSituationBean classSituationBean) {
                classStudySituationActivity.setList(classSituationBean);
            }
        }, new BaseToastNetError<ClassStudySituationActivity>() {
            @Override
            public void call(ClassStudySituationActivity classStudySituationActivity, Throwable throwable) {
            }
        });
    }

    public void userLearnStatisticsByClazzId() {
        Map<String, String> map = new HashMap<>();
        // Signs an empty parameter map, so any request parameters come from signForm itself.
        body = signForm(map);
        start(REQUEST_REGIST);
    }

    public boolean isNone(double isNone) {
        // Both 0.0 and -1 count as "no grade". For example, isNone(0) and isNone(-1) are true,
        // while isNone(0.5) is false.
        return isNone == 0.0 || isNone == -1;
    }

    public int showType(double avgSyncTrainingGrade, double avgAsyncTrainingGrade) {
        // Returns 1 for a negative sync average and 2 otherwise. For example, -1 gives 1, while 0
        // and 75 give 2.
        return  (avgSyncTrainingGrade<0)?1:2;
    }
}
