/*
 * Loads a class's learning statistics for StudySituationDetailActivity and supplies score helpers
 * for it. onCreate registers one restartable request under REQUEST_REGIST. The request's factory
 * posts the form held in body, then hides the loading dialog and routes the result to the
 * activity's onSuccess or onFailed. getClazzLearnStatistics must be the caller, because it fills
 * body before starting the request.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.studysituation.ClassStudySituation;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.text.DecimalFormat;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudySituationDetailPresenter extends BasePresenter<StudySituationDetailActivity> {
    /**
     * Read lazily by the request factory, so it has to be assigned before start is called.
     */
    private FormBody body;

    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registered in onCreate so the request already exists when the activity calls
        // getClazzLearnStatistics.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ClassStudySituation>>>() {
            @Override
            public Observable<OpenResponse<ClassStudySituation>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClazzLearnStatistics(body);
            }
        }, new NetCallBack<StudySituationDetailActivity, ClassStudySituation>() {
            @Override
            public void callBack(StudySituationDetailActivity studySituationActivity, ClassStudySituation classStudySituation) {
                // The loading view is dismissed on both the success and error paths.
                DialogManager.getInstance().dismissNetLoadingView();
                // A response with no data is treated as a failure.
                if (classStudySituation != null) {
                    studySituationActivity.onSuccess(classStudySituation);
                } else {
                    studySituationActivity.onFailed();
                }
            }
        }, new BaseToastNetError<StudySituationDetailActivity>() {
            @Override
            public void call(StudySituationDetailActivity studySituationActivity, Throwable e) {
                DialogManager.getInstance().dismissNetLoadingView();
                studySituationActivity.onFailed();
            }
        });
    }

    public void getClazzLearnStatistics() {
        // The form is built first because the factory registered in onCreate reads this field when
        // start runs it.
        body = signForm(null);
        start(REQUEST_REGIST);
    }

    /**
     * Zero returns "0.0" with one decimal place; any other value uses two decimals, so 3 becomes
     * "3.00".
     */
    public String decimalFormatScore(double data) {
        String format = "0.00";
        if (0 == data) {
            return "0.0";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat(format);
            String str = decimalFormat.format(data);
            return str;
        }
    }

    /**
     * Clamps zero and negative grades to 0.0, for example -1 becomes 0.0, while positive values
     * pass through unchanged.
     */
    public double checkingCount(double offAsyncSum) {
        if (offAsyncSum <= 0) {
            return 0.0;
        } else {
            return offAsyncSum;
        }
    }
}
