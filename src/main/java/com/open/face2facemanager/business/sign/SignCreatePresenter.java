/*
 * Sends the sign-in creation, lookup, distance and end-time update requests for the create-sign
 * screen and routes each reply back to it. onCreate registers five restartable requests, each with
 * an id, a factory that builds the observable, a success callback and an error callback that runs
 * BaseToastNetError's handling. The public methods store the payload in the shared body field, or
 * in signDetailVo for createSign, and then start the matching id. A factory reads whichever
 * payload is stored when it runs. Adding a sign opens SignCreateResultActivity in success or
 * conflict mode, depending on the dates the server reports as unavailable.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.CreateSignResult;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.UnAvailAbleDate;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SignCreatePresenter extends BasePresenter<SignCreateActivity> {
    /**
     * Request ids given to restartableFirst and start. Each must be distinct so that start runs
     * the request registered under it.
     */
    public final int REQUEST_REGIST = 2;
    private int REQUEST_GET_DETAIL = 3;
    private int REQUEST_CREATE_SIGN = 4;
    private int REQUEST_GET_SIGN_DES = 5;
    private int REQUEST_UPDATE_ENDTEIME = 6;
    /**
     * Form payload used by every request except createSign. Each public method overwrites it just
     * before start, and the factories read the field when called rather than capturing a value.
     */
    private FormBody body;
    private SignDetailVo signDetailVo;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Ending a sign early reports back with createResult(null), while a sign made by
        // createSign reports createResult("").
        restartableFirst(REQUEST_UPDATE_ENDTEIME, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().signUpdateEndTime(body);
            }
        }, new NetCompleteBack<SignCreateActivity>() {
            @Override
            public void onComplete(SignCreateActivity signCreateActivity, OpenResponse signResponse) {
                signCreateActivity.createResult(null);
            }
        }, new BaseToastNetError<SignCreateActivity>() {
            @Override
            public void call(SignCreateActivity signCreateActivity, Throwable throwable) {
                super.call(signCreateActivity, throwable);

            }
        });

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SignResponse>>>() {
            @Override
            public Observable<OpenResponse<SignResponse>> call() {
                return TApplication.getServerAPI().addSign(body);
            }
        }, new NetCallBack<SignCreateActivity, SignResponse>() {
            @Override
            public void callBack(SignCreateActivity signCreateActivity, SignResponse signResponse) {
                // The loading view is dismissed on this success path and also in the error handler
                // below.
                DialogManager.getInstance().dismissNetLoadingView();
                // A null or empty unavailable-dates list means the sign was created; any entry
                // means it clashes with existing signs.
                if (signResponse.getUnavailableDates() == null || signResponse.getUnavailableDates().isEmpty()) {
                    //创建成功
                    Intent intent = new Intent(signCreateActivity, SignCreateResultActivity.class);
                    // Success mode carries a two-line date and time summary plus the full response
                    // under params1, which the result screen needs to fill its success layout. The
                    // creator screen is then finished.
                    intent.putExtra("intentboolean", true);
                    intent.putExtra("intentstring", "签到日期:" + signResponse.getSignDate() + "\n" + "签到时间:" + signResponse.getBeginTime() + "-" + signResponse.getEndTime());
                    intent.putExtra("params1", signResponse);
                    signCreateActivity.startActivity(intent);
                    signCreateActivity.finish();
                } else {
                    //创建失败
                    Intent intent = new Intent(signCreateActivity, SignCreateResultActivity.class);
                    // Conflict mode sends only the text, and the creator screen is not finished
                    // here.
                    intent.putExtra("intentboolean", false);
                    StringBuilder temp = new StringBuilder("已有签到:");
                    for (int i = 0; i < signResponse.getUnavailableDates().size(); i++) {
                        UnAvailAbleDate availAbleDate = signResponse.getUnavailableDates().get(i);
                        // Each conflict adds its date, a tab and its time range, then a newline
                        // followed by tabs that indent the next entry. For example, one conflict D
                        // from 08:00 to 09:00 gives 已有签到:D, a tab, 08:00-09:00, then the newline
                        // and tabs.
                        temp.append(availAbleDate.getSignDate()).append("\t").append(availAbleDate.getBeginTime()).append("-")
                                .append(availAbleDate.getEndTime()).append("\n\t\t\t\t\t\t\t\t\t\t");
                    }
                    intent.putExtra("intentstring", temp.toString());
                    signCreateActivity.startActivity(intent);
                }
            }
        }, new BaseToastNetError<SignCreateActivity>() {
            @Override
            public void call(SignCreateActivity signCreateActivity, Throwable throwable) {
                // Besides the base error handling, this handler also dismisses the loading view.
                super.call(signCreateActivity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
        restartableFirst(REQUEST_GET_DETAIL, new Func0<Observable<OpenResponse<SignDetailVo>>>() {
            @Override
            public Observable<OpenResponse<SignDetailVo>> call() {
                return TApplication.getServerAPI().v441findSignDetailById(body);
            }
        }, new NetCallBack<SignCreateActivity, SignDetailVo>() {
            @Override
            public void callBack(SignCreateActivity signCreateActivity, SignDetailVo signDetailVo) {
                // Passes the fetched detail straight to the screen.
                signCreateActivity.setResultData(signDetailVo);
            }
        }, new BaseToastNetError<SignCreateActivity>() {
            @Override
            public void call(SignCreateActivity signCreateActivity, Throwable throwable) {
                super.call(signCreateActivity, throwable);
            }
        });
        restartableFirst(REQUEST_CREATE_SIGN, new Func0<Observable<OpenResponse<CreateSignResult>>>() {
            @Override
            public Observable<OpenResponse<CreateSignResult>> call() {
                // This request uses the common server API instead of the form body. It sends the
                // user id, token and class id from the app settings along with the stored
                // signDetailVo.
                BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
                return HttpMethods.getInstance(true).getCommonServerAPI().createSignV441(appSettingOption.getUid(), appSettingOption.getToken(), appSettingOption.getClassId(), signDetailVo);
            }
        }, new NetCallBack<SignCreateActivity, CreateSignResult>() {
            @Override
            public void callBack(SignCreateActivity signCreateActivity, CreateSignResult createSignResult) {
                signCreateActivity.createResult("");
            }
        }, new BaseToastNetError<SignCreateActivity>() {
            @Override
            public void call(SignCreateActivity signCreateActivity, Throwable throwable) {
                super.call(signCreateActivity, throwable);
            }
        });
        restartableFirst(REQUEST_GET_SIGN_DES, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getSignDistance(body);
            }
        }, new NetCallBack<SignCreateActivity, Integer>() {
            @Override
            public void callBack(SignCreateActivity signCreateActivity, Integer integer) {
                signCreateActivity.setDistance(integer);
            }
        }, new BaseToastNetError<SignCreateActivity>() {
            @Override
            public void call(SignCreateActivity signCreateActivity, Throwable throwable) {
                super.call(signCreateActivity, throwable);

            }
        });

    }


    public void addSign(String signDate, String beginTime, String endTime, String signType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signDate", signDate);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("signType", signType);
        this.body = signForm(map);
        start(REQUEST_REGIST);
    }

    public void v441findSignDetailById(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signId", id);
        this.body = signForm(map);
        start(REQUEST_GET_DETAIL);
    }

    /**
     * Sends no fields of its own; the form holds only what signForm adds to an empty map.
     */
    public void getSignDistance() {
        HashMap<String, String> map = new HashMap<>();
        this.body = signForm(map);
        start(REQUEST_GET_SIGN_DES);
    }

    public void createSign(SignDetailVo signDetailVo) {
        // A null detail is ignored and nothing is sent. A non-null one replaces the field that the
        // CREATE_SIGN factory reads.
        if (signDetailVo != null) {
            this.signDetailVo = signDetailVo;
            start(REQUEST_CREATE_SIGN);
        }
    }

    public void signUpdateEndTime(String signId, String endTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signId", signId);
        map.put("endTime", endTime);
        // Replaces any payload set by an earlier call, since every form request shares this field.
        this.body = signForm(map);
        start(REQUEST_UPDATE_ENDTEIME);
    }


}
