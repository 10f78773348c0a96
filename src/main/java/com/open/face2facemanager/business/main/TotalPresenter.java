/*
 * Presenter for the main screen that runs a fixed set of network requests and routes each result
 * to the activity, the local database, preferences or the application object. onCreate registers
 * every request once with restartableFirst under an integer id, pairing an Observable factory with
 * a success callback and an error handler. The public methods first build a form or multipart body
 * into a field and then call start with the matching id. The factory lambdas read those fields
 * when the request runs, so a body must be assigned before its start call. Some fields, such as
 * body, mMembersBody and requestBody, feed more than one request.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;
import android.view.View;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.DictionaryResponse;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.factory.bean.VersionInfo;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.request.BaseRequest;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.BootDiagramBean;
import com.open.face2facecommon.factory.SwitchBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.utils.KTCommonUtilsKt;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.NoticeRemindPointBean;
import com.open.face2facemanager.factory.bean.work.UnapproveList;
import com.open.face2facemanager.helpers.OrderListHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Typed on MainActivity, so every success and error callback receives the activity instance and
 * can call its update methods directly.
 */
public class TotalPresenter extends BasePresenter<MainActivity> {

    /**
     * Ids are passed to restartableFirst when registering and to start when running; the same
     * number links a start call to its factory and callbacks.
     */
    final int REQUEST_NOTICE_POINT = 7;
    final int REQUEST_WORK_POINT = 9;
    final int REQUEST_CLASSMEMBER_LIST = 10;
    public final int REQUEST_CLASSMEMBER = 1;
    public final int PERSONAL_INFO = 19;
    public final int REQUEST_LIVING_TOKEN = 12;
    public final int REQUEST_LIVING_OPEN = 13;
    public final int REQUEST_LIVING_SWITCH = 14;
    public final int BOOTDIAGRAM = 6;
    private static final int REQUEST_USERINFO = 2;
    private static final int REQUEST_VERSION = 3;
    private static final int REQUEST_BINDUSER = 4;
    /**
     * Built by bindUser and read only by the REQUEST_BINDUSER factory.
     */
    MultipartBody bindJPushBeanBaseRequest;
    /**
     * Written by getPersonalInfo, getNoticePoint, getClassMemberList, getAllCourses and
     * bootDiagram, and read by the notice-point, all-courses and boot-diagram factories, so
     * whichever method ran last decides what they send.
     */
    MultipartBody body;
    /**
     * Stays null until the first non-null course list arrives.
     */
    List<CoursesBean> mCoursesList;
    private static final int REQUEST_ALL_COURSES = 5;
    /**
     * Each helper is keyed by a message kind, and getNoticePoint sends each helper's
     * getMaxOrderList value as text.
     */
    OrderListHelper noticeHelper = new OrderListHelper("clazzQAMessage");
    OrderListHelper commentHelper = new OrderListHelper("commentMessage");
    OrderListHelper likeeHelper = new OrderListHelper("likeMessage");
    /**
     * Holds the page 0, size 1 query that getWorkPoint builds for the pending-homework request.
     */
    MultipartBody workbody;
    /**
     * Assigned by getClassMembers, getRoomToken and getLiveOpen, and read by the class-member,
     * room-token, live-open and function-switch factories.
     */
    private FormBody mMembersBody;
    private static final int REQUEST_MAIN = 10;

    private static final int REQUEST_DICTIONARY = 18;
    private FormBody dictionaryBody;
    /**
     * Only registers requests; nothing is sent here, and the body fields may still be null because
     * the factories read them when a request starts rather than at registration.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_BINDUSER, new Func0<Observable<OpenResponse>>() {

            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().bindJPush(bindJPushBeanBaseRequest);
            }
        }, new NetCompleteBack<MainActivity>(){


            @Override
            public void onComplete(MainActivity mainActivity, OpenResponse o) {
                // Runs only on a completed response, so isBind stays as it was when binding fails.
                mainActivity.isBind = true;
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
            @Override
            public Observable<OpenResponse<VersionInfo>> call() {
                return TApplication.getServerAPI().checkVersion();
            }
        }, new NetCallBack<MainActivity, VersionInfo>() {
            @Override
            public void callBack(MainActivity mainActivity, VersionInfo versionInfo) {//检查更新
                // A finishing or missing activity gets no update dialog, even when a newer version
                // is reported.
                if (mainActivity == null || mainActivity.isFinishing()) {
                    return;
                }
                // needUpdate alone decides; all four version fields are passed through unchanged
                // to onNewVersion.
                if (KTCommonUtilsKt.needUpdate(versionInfo)) {
                    mainActivity.onNewVersion(versionInfo.getDescription(), versionInfo.getType(), versionInfo.getDownloadUrl(), versionInfo.getVersion());
                }
            }
        }, new BaseToastNetError());

        //查询提醒小红点
        restartableFirst(REQUEST_NOTICE_POINT, () ->
                TApplication.getServerAPI().getnoticeRemindPoint(body), new NetCallBack<MainActivity, NoticeRemindPointBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, NoticeRemindPointBean bean) {
                        // The three unread counts are summed, and 0 is View.VISIBLE; for example,
                        // counts 0, 2 and 0 give 2, which is above 0, so the dot is shown, while
                        // all zeros hide it with GONE.
                        mainActivity.updateLeftPoint((bean.getQaAnswerMessageCount() + bean.getTopicCommentMessageCount() + bean.getTopicLikeMessageCount()) > 0 ? 0 : View.GONE);
                    }
                }, new BaseToastNetError());


        //待批改作业
        restartableFirst(REQUEST_WORK_POINT, () ->
                TApplication.getServerAPI().getWaitScoreHomeworkList(workbody),

                new NetCallBack<MainActivity, UnapproveList>() {
                    @Override
                    public void callBack(MainActivity mainActivity, UnapproveList bean) {

                        // The request asks for one item only, so a null or empty content list
                        // means nothing is waiting and dot 1 is hidden.
                        if (bean.getContent() == null || bean.getContent().isEmpty()) {

                            mainActivity.updatePoint(1, View.GONE);
                            return;
                        }

                        mainActivity.updatePoint(1, View.VISIBLE);
                    }
                }, new BaseToastNetError());

        //获取班级成员列表数据接口
        restartableFirst(REQUEST_CLASSMEMBER_LIST, () ->
                TApplication.getServerAPI().getClazzMembers(mMembersBody),
                new NetCallBack<MainActivity, ClazzMemberBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, ClazzMemberBean bean) {
                        // Stores the member list under the application's clazzId together with the
                        // current time from getTime4Millions.
                        DBManager.updateClazzMembers(TApplication.getInstance().clazzId, bean, DateUtil.getTime4Millions());
                    }

                    // Overridden with an empty body, so server error responses for the member list
                    // trigger nothing here.
                    @Override
                    public void callBackServerError(MainActivity o, OpenResponse response) {

                    }
                },

                new BaseToastNetError<MainActivity>() {
                    // Calls only super, so errors are handled exactly as in the base class.
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                        super.call(mainActivity, error);
                    }
                });

        //二级字典
        restartableFirst(REQUEST_DICTIONARY, () ->
                TApplication.getServerAPI().findAllDictionary(dictionaryBody),
                new NetCallBack<MainActivity, List<DictionaryBean>>() {
                    @Override
                    public void callBack(MainActivity mainActivity, List<DictionaryBean> bean) {
                        // The bare list is wrapped in a DictionaryResponse so that saveBean can
                        // persist it as one object.
                        DictionaryResponse dictionaryBeanResponse = new DictionaryResponse();
                        dictionaryBeanResponse.dictionaryBeanList = bean;
                        PreferencesHelper.getInstance().saveBean(dictionaryBeanResponse);
                    }
                },

                new BaseToastNetError());

        //查询所有课程
        restartableFirst(REQUEST_ALL_COURSES, () ->
                TApplication.getServerAPI().getCourseAllList(body),
                new NetCallBack<MainActivity, List<CoursesBean>>() {
                    @Override
                    public void callBack(MainActivity mainActivity, List<CoursesBean> bean) {
                        // A null response keeps any list stored earlier; a non-null one replaces
                        // both the local copy and the application's copy.
                        if (bean != null) {
                            mCoursesList = bean;
                            TApplication.getInstance().setCoursesList(mCoursesList);
                        }
                    }
                },

                new BaseToastNetError<MainActivity>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                        super.call(mainActivity, error);
                    }
                });

        // The room token result is only logged; nothing is passed to the activity.
        restartableFirst(REQUEST_LIVING_TOKEN, () ->
                        HttpMethods.getInstance().getCommonServerAPI().getRoomToken(mMembersBody),
                new NetCallBack<MainActivity, LivingBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, LivingBean bean) {
                        if (bean != null) {
                            LogUtil.i("TeacherPresenter", "has living = " + bean.toString());
                        }
                    }
                },

                new BaseToastNetError<MainActivity>() {
                    // call is overridden without super, so failures of this request are silently
                    // dropped.
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                    }
                });
        // Like the room token request, the live-open answer is only logged.
        restartableFirst(REQUEST_LIVING_OPEN, () ->
                        HttpMethods.getInstance().getCommonServerAPI().getIsMaskLiveInterface(mMembersBody),
                new NetCallBack<MainActivity, String>() {
                    @Override
                    public void callBack(MainActivity mainActivity, String bean) {
                        if (bean != null) {
                            LogUtil.i("TeacherPresenter", "has living = " + bean.toString());
                        }
                    }
                },

                new BaseToastNetError<MainActivity>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                    }
                });

        // Unlike the other two live requests, a non-null switch result is also handed to the
        // activity.
        restartableFirst(REQUEST_LIVING_SWITCH, () ->
                        HttpMethods.getInstance().getCommonServerAPI().getFunSwitch(mMembersBody),
                new NetCallBack<MainActivity, SwitchBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, SwitchBean bean) {
                        if (bean != null) {
                            LogUtil.i("TeacherPresenter", "has living = " + bean.toString());
                            mainActivity.onSueecssForSwitch(bean);
                        }
                    }
                },

                new BaseToastNetError<MainActivity>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                    }
                });

        //开机图
        restartableFirst(BOOTDIAGRAM, () ->
                        TApplication.getServerAPI().bootDiagram(body),
                new NetCallBack<MainActivity, BootDiagramBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, BootDiagramBean bootDiagramBean) {
                        // The image URL is saved only when a bean arrived and EmptyUtil does not
                        // treat the activity as empty.
                        if (bootDiagramBean != null) {
                            if (!EmptyUtil.isEmpty(mainActivity)) {
                                PreferencesHelper.getInstance().saveBootDiagram(bootDiagramBean.getImageUrl());
                            }
                        }
                    }
                }, new BaseToastNetError());

        // The user id, token and class id are read from the application when the request starts,
        // not when it is registered.
        restartableFirst(REQUEST_FIND_FORBIB, () ->
                        HttpMethods.getInstance(true).getCommonServerAPI().findForbib(TApplication.getInstance().getUid(), TApplication.getInstance().getToken(), TApplication.getInstance().getClassId(), mForbibRequest),
                new NetCallBack<MainActivity, List<ChatGroupForbibBean>>() {
                    @Override
                    public void callBack(MainActivity mainActivity, List<ChatGroupForbibBean> chatGroupForbibBeans) {
                        //chatGroupForbibBeans返回禁言对象，重新入库
                        GroupUtils.addForbibtoDB(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), chatGroupForbibBeans);
                        // Called after the database write, so the activity refreshes from the
                        // newly stored mute list.
                        mainActivity.updateForbibStatus();
                    }
                }, new BaseToastNetError<MainActivity>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                    }
                });

        // Shares requestBody with REQUEST_POLICY_AGREE, so it sends whichever form policyInfo or
        // policyAgree built last.
        restartableFirst(REQUEST_POLICY_INFO, () ->
                        HttpMethods.getInstance().getCommonServerAPI().policyCheck(requestBody),
                new NetCallBack<MainActivity, PolicyResult>() {
                    @Override
                    public void callBack(MainActivity mainActivity, PolicyResult policyResult) {
                        // Skips delivering the policy result once the activity is gone or
                        // finishing.
                        if (mainActivity == null || mainActivity.isFinishing()) {
                            return;
                        }
                        mainActivity.policyResult(policyResult);
                    }

                }, new BaseToastNetError());

        // The completion callback is empty; only failures surface, through BaseToastNetError.
        restartableFirst(REQUEST_POLICY_AGREE, () ->
                        HttpMethods.getInstance().getCommonServerAPI().policyAgree(requestBody),
                new NetCompleteBack<MainActivity>() {
                    @Override
                    public void onComplete(MainActivity mainActivity, OpenResponse o) {
                    }
                }, new BaseToastNetError());

        // Sends fbody, which resetPassword fills just before starting.
        restartableFirst(REQUEST_RESET_PWD, () ->
                        TApplication.getServerAPI().resetPwd(fbody),
                new NetCompleteBack<MainActivity>() {
                    @Override
                    public void onComplete(MainActivity mainActivity, OpenResponse o) {
                        mainActivity.resetPasswordSuccess();
                    }

                }, new BaseToastNetError<MainActivity>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable error) {
                        // The base error handling runs first, then the activity is told the reset
                        // failed, so both happen on every failure.
                        super.call(mainActivity, error);
                        mainActivity.resetPasswordFailure();
                    }
                });
    }

    /**
     * The plain password never leaves this method; only its RSA-encrypted form goes into the
     * signed form.
     */
    public void resetPassword(String mPwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("passwordEncrypted", RsaTools.encryptRSA(mPwd));
        fbody = signForm(params);
        start(REQUEST_RESET_PWD);
    }

    /**
     * Hold the reset-password and privacy-policy forms between the build step and the start step.
     */
    private FormBody fbody;
    private FormBody requestBody;

    /**
     * Replaced with a new BaseRequest on every getForbibList call.
     */
    private BaseRequest mForbibRequest;

    /**
     * Declared after onCreate, but set when the presenter is constructed, so they already hold
     * their values when onCreate registers them.
     */
    private static final int REQUEST_RESET_PWD = 16;
    public final int REQUEST_POLICY_INFO = 17;
    public final int REQUEST_POLICY_AGREE = 14;
    public final int REQUEST_FIND_FORBIB = 15;
    /**
     * The room token request carries only what signForm adds to an empty parameter map.
     */
    public void getRoomToken() {
        mMembersBody = signForm(new HashMap<>());
        start(REQUEST_LIVING_TOKEN);
    }

    /**
     * Builds the same empty signed form as getRoomToken, again in mMembersBody.
     */
    public void getLiveOpen() {
        mMembersBody = signForm(new HashMap<>());
        start(REQUEST_LIVING_OPEN);
    }

    /**
     * body is shared by several requests. Each caller rebuilds it right before its own start, so
     * it must not be reused across calls. No request is registered under PERSONAL_INFO, so start
     * runs nothing for it.
     */
    public void getPersonalInfo(String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", uid);
        MultipartBody.Builder builder = getBuilder(params);
        body = builder.build();

        start(PERSONAL_INFO);
    }

    //绑定用户
    public void bindUser(String cid) {
        // clientId is added on top of whatever getBuilder provides, and the result replaces any
        // earlier binding body.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("clientId", cid);
        bindJPushBeanBaseRequest = builder.build();

        start(REQUEST_BINDUSER);

    }

    //检查版本
    public void getVersion() {
        // No body is needed, since checkVersion takes no arguments.
        start(REQUEST_VERSION);
    }


    /**
     * Each helper's maximum order value goes under its own field name, converted with
     * String.valueOf.
     */
    public void getNoticePoint() {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicCommentMessageOrderList", String.valueOf(commentHelper.getMaxOrderList()));
        builder.addFormDataPart("topicLikeMessageOrderList", String.valueOf(likeeHelper.getMaxOrderList()));
        builder.addFormDataPart("qaAnswerMessageOrderList", String.valueOf(noticeHelper.getMaxOrderList()));
        body = builder.build();
        start(REQUEST_NOTICE_POINT);

    }

    /**
     * Page 0 with size 1 is enough because the callback only checks whether any item came back.
     */
    public void getWorkPoint() {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("page", "0");
        builder.addFormDataPart("size", "1");
        workbody = builder.build();

        start(REQUEST_WORK_POINT);
    }

    /**
     * Unlike the other builders, this one starts from a plain MultipartBody.Builder and adds uid,
     * token and clazzId itself; the string concatenation turns each value into text, and
     * memberListVersion is always 0.
     */
    public void getClassMemberList() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", TApplication.getInstance().userId + "");
        builder.addFormDataPart("token", TApplication.getInstance().token + "");
        builder.addFormDataPart("clazzId", TApplication.getInstance().clazzId + "");
        builder.addFormDataPart("memberListVersion", "0");
        body = builder.build();
        start(REQUEST_CLASSMEMBER);
    }

    /**
     * The dictionary request sends only the fields signForm adds to an empty map.
     */
    public void findAllDictionary() {
        HashMap<String, String> params = new HashMap<>();
        dictionaryBody = signForm(params);
        start(REQUEST_DICTIONARY);
    }

    /**
     * The course request sends only what getBuilder supplies, with no extra parts.
     */
    public void getAllCourses() {
        MultipartBody.Builder builder = getBuilder();
        body = builder.build();


        start(REQUEST_ALL_COURSES);
    }

    /**
     * Returns null until a course response arrives, and after that the same list that was handed
     * to the application.
     */
    public List<CoursesBean> getAllCoursesList() {
        return mCoursesList;

    }
    /**
     * The caller's version string goes into a signed form that becomes mMembersBody and replaces
     * any live-request form stored there.
     */
    public void getClassMembers(String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        mMembersBody = signForm(params);
        start(REQUEST_CLASSMEMBER_LIST);
    }



    //开机图
    public void bootDiagram() {
        // An empty parameter map is passed, so the body contains only what getBuilder(params)
        // adds.
        HashMap<String, String> params = new HashMap<>();
        MultipartBody.Builder builder = getBuilder(params);
        body = builder.build();

        start(BOOTDIAGRAM);
    }

    /**
     * The request object is created here, but the uid, token and class id are read separately by
     * the factory.
     */
    public void getForbibList() {
        mForbibRequest = new BaseRequest();
        start(REQUEST_FIND_FORBIB);
    }

    /**
     * Overwrites requestBody, which policyAgree also uses.
     */
    public void policyInfo() {
        HashMap<String, String> params = new HashMap<>();
        requestBody = signForm(params);
        start(REQUEST_POLICY_INFO);
    }

    /**
     * The agreed version is sent as privacyPolicyVersion; calling policyInfo afterwards replaces
     * requestBody, so a factory that reads the field after that point sends the info form instead.
     */
    public void policyAgree(String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("privacyPolicyVersion", version);
        requestBody = signForm(params);
        start(REQUEST_POLICY_AGREE);
    }
}
