/*
 * Registers five restartable network requests for the merged-class list screen and exposes methods
 * that put a request body into a field and then start the matching request id. Each Func0 factory
 * reads its body field only when the request runs, so every public method assigns the field before
 * calling start. Results are sent to the view: the course list to updateList, the token to
 * getTokenSucess, the room status to forwardLivingRoom with the stored teacher id and room code,
 * and the policy result to policyResult. Errors show a toast through BaseToastNetError, and a
 * token failure also calls getLoadFail.
 */
package com.open.face2facemanager.business.live;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 合并开课Presenter
 */

public class MergeLiveClassPresenter extends CommonPresenter<MergeLiveClassListActivity> {
    /**
     * Request ids passed both to restartableFirst and to start; each id must be unique within this
     * presenter, and the two policy ids are public.
     */
    private final int REQUEST_TOKEN = 2;
    private final int REQUEST_REGIST = 3;
    private final int REQUEST_ROOM_STATUS = 116;
    public final int REQUEST_POLICY_INFO= 13;//隐私协议
    public final int REQUEST_POLICY_AGREE = 14;//隐私同意
    /**
     * Signed form for the merged course list request, set by getMergeClassList.
     */
    private FormBody body;
    private MultipartBody tokenBody;
    private FormBody courseDetailBody;
    /**
     * Kept by getRoomStatus so the room status callback can pass them to the view with the
     * response, since the request body carries only the room code.
     */
    private String mainTeacherId;
    private String roomCode;

    /**
     * Shared by both policy requests; policyInfo and policyAgree each replace it just before
     * starting their own request.
     */
    private FormBody requestBody;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Fetches merged courses from the common server API and hands the list to updateList.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<CoursesBean>>>>() {
            @Override
            public Observable<OpenResponse<List<CoursesBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getMergeCourseList(body);
            }
        }, new NetCallBack<MergeLiveClassListActivity, List<CoursesBean>>() {
            @Override
            public void callBack(MergeLiveClassListActivity view, List<CoursesBean> response) {
                view.updateList(response);
            }
        }, new BaseToastNetError<MergeLiveClassListActivity>() {
            @Override
            public void call(MergeLiveClassListActivity view, Throwable error) {
                super.call(view, error);
            }
        });
        //请求Token
        restartableFirst(REQUEST_TOKEN, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                // The token comes from the application's own server API, not from the HttpMethods
                // common API used by the other requests.
                return TApplication.getServerAPI().
                        getToken(tokenBody);
            }
        }, new NetCallBack<MergeLiveClassListActivity, String>() {
            @Override
            public void callBack(MergeLiveClassListActivity view, String token) {
                view.getTokenSucess(token);
            }
        }, new BaseToastNetError<MergeLiveClassListActivity>() {
            @Override
            public void call(MergeLiveClassListActivity view, Throwable error) {
                super.call(view, error);
                // Only the token request also tells the view about the failure, after the standard
                // toast.
                view.getLoadFail();
            }
        });
        restartableFirst(REQUEST_ROOM_STATUS, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getLiverRoomStatus(courseDetailBody);
            }
        }, new NetCallBack<MergeLiveClassListActivity, String>() {
            @Override
            public void callBack(MergeLiveClassListActivity view, String response) {
                // Passes the teacher id and room code stored by the last getRoomStatus call
                // together with the server's status string.
                view.forwardLivingRoom(mainTeacherId, roomCode, response);
            }
        }, new BaseToastNetError<MergeLiveClassListActivity>());
        //隐私政策
        restartableFirst(REQUEST_POLICY_INFO, new Func0<Observable<OpenResponse<PolicyResult>>>() {
            @Override
            public Observable<OpenResponse<PolicyResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().policyCheck(requestBody);
            }
        }, new NetCallBack<MergeLiveClassListActivity, PolicyResult>() {
            @Override
            public void callBack(MergeLiveClassListActivity view, PolicyResult response) {
                view.policyResult(response);
            }
        }, new BaseToastNetError<MergeLiveClassListActivity>());

        // The response body is ignored: onComplete is empty, so only a failure shows anything (a
        // toast).
        restartableFirst(REQUEST_POLICY_AGREE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().policyAgree(requestBody);
            }
        }, new NetCompleteBack<MergeLiveClassListActivity>() {
            @Override
            public void onComplete(MergeLiveClassListActivity view, OpenResponse response) {
            }
        }, new BaseToastNetError<MergeLiveClassListActivity>());
    }

    /**
     * Builds a one-field form with userId through signForm and starts the list request.
     */
    public void getMergeClassList(String userId) {
        HashMap<String, String> dataFormMap = new HashMap<>();
        dataFormMap.put("userId", userId);
        body = signForm(dataFormMap);
        start(REQUEST_REGIST);
    }
    /**
     * Multipart body with userId; unlike the list and room requests, it does not go through
     * signForm.
     */
    public void getToken(String userId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("userId", userId);
        tokenBody = builder.build();
        start(REQUEST_TOKEN);
    }
    /**
     * Only roomCode is sent; userId is stored for the success callback and never reaches the
     * server here.
     */
    public void getRoomStatus(String userId,String roomCode) {
        this.mainTeacherId = userId;
        this.roomCode = roomCode;
        HashMap<String, String> dataFormMap = new HashMap<>();
        dataFormMap.put("roomCode", roomCode);
        courseDetailBody = signForm(dataFormMap);
        start(REQUEST_ROOM_STATUS);
    }

    /**
     * Sends the accepted privacy policy version for the user.
     */
    public void policyAgree(String version,String userId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId",userId);
        builder.add("privacyPolicyVersion",version);
        requestBody = builder.build();
        start(REQUEST_POLICY_AGREE);
    }

    /**
     * Asks the server for the user's privacy policy state; the answer goes to the view's
     * policyResult.
     */
    public void policyInfo(String userId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId",userId);
        requestBody = builder.build();
        start(REQUEST_POLICY_INFO);
    }
}
