/*
 * Presenter for the conversation fragment that loads the class's group lists and sends mute/unmute
 * requests. onCreate() registers three restartable requests under fixed ids. The public methods
 * first store the request body or ForbibRequest in fields, then call start() with the id, and the
 * registered factory reads those fields when it runs. Results and errors are delivered to the
 * attached ConversationFragment. getGroupListFromServer() is a separate path that only logs the
 * joined groups.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.LogUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ConversationPresenter extends BasePresenter<ConversationFragment> {

    /**
     * Signed form bodies for the two group-list requests. They are filled by getGroupList() before
     * start() reads them.
     */
    private FormBody body,fenzuBody;

    /**
     * Set after the first getGroupList(), so the two lists are requested at most once per
     * presenter instance.
     */
    private boolean intoFirst;

    /**
     * Request ids passed to start(). Each id must match the one used in restartableFirst() below.
     */
    public final int REQUEST_FORBIB = 3;
    private FormBody forbibBody;
    /**
     * 1 after a mute request and 0 after an unmute. Passed to forbibSuccess() so the view knows
     * which one succeeded.
     */
    private int forbibAction;
    private ForbibRequest mRequest;
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_CHAT = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Both group-list requests deliver to updateGroupListInfo(), so the fragment receives two
        // lists, in whichever order they arrive.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().getDiscussList(body);
            }
        }, new NetCallBack<ConversationFragment, List<ChatGroupItem>>() {
            @Override
            public void callBack(ConversationFragment view, List<ChatGroupItem> mChatGroups) {
                view.updateGroupListInfo(mChatGroups);
            }

        }, new BaseToastNetError<ConversationFragment>() {

            @Override
            public void call(ConversationFragment view, Throwable error) {
                super.call(view, error);
            }
        });

        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().userGroupList(fenzuBody);
            }
        }, new NetCallBack<ConversationFragment, List<ChatGroupItem>>() {
            @Override
            public void callBack(ConversationFragment view, List<ChatGroupItem> mChatGroups) {
                view.updateGroupListInfo(mChatGroups);
            }

        }, new BaseToastNetError<ConversationFragment>() {

            @Override
            public void call(ConversationFragment view, Throwable error) {
                super.call(view, error);
            }
        });

        //禁言
        restartableFirst(REQUEST_FORBIB, new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                String id = TApplication.getInstance().getUid();
                String sessionId = TApplication.getInstance().getToken();
                String classId = TApplication.getInstance().getClassId();
                // uid and classId are parsed as longs, so both must be numeric strings, or
                // parseLong throws inside the factory. mRequest is read when the request runs, so
                // the latest discussForbib() call is the one sent.
                return HttpMethods.getInstance(true).getCommonServerAPI().discussForbib(Long.parseLong(id), sessionId, Long.parseLong(classId), mRequest);
            }
        }, new NetCallBack<ConversationFragment, List<ChatGroupForbibBean>>() {
            @Override
            public void callBack(ConversationFragment view, List<ChatGroupForbibBean> timImInfoBean) {
                view.forbibSuccess(forbibAction, timImInfoBean);
            }
        }, new BaseToastNetError<ConversationFragment>() {

            @Override
            public void call(ConversationFragment view, Throwable error) {
                super.call(view, error);
                // Besides the base error toast, the view is told of the failure with the error
                // message, which may be null.
                view.forbibFailed(error.getMessage());
            }
        });

    }

    /**
     * The first call builds both bodies with the current clazzId and starts both requests; later
     * calls do nothing.
     */
    public void getGroupList() {
        if (!intoFirst) {
            Map<String, String> map = new HashMap<>();
            map.put("clazzId", TApplication.getInstance().clazzId + "");
            body = signForm(map);
            start(REQUEST_REGIST);

            Map<String, String> fenzuMap = new HashMap<>();
            fenzuMap.put("clazzId", TApplication.getInstance().clazzId + "");
            fenzuBody = signForm(fenzuMap);
            start(REQUEST_CHAT);

            intoFirst = true;
        }
    }


    /**
     * Fetches the joined groups with a blocking call on the io scheduler and logs them on the main
     * thread; no view is updated.
     */
    public void getGroupListFromServer() {
        Observable.create(new Observable.OnSubscribe<List<EMGroup>>() {
            @Override
            public void call(Subscriber<? super List<EMGroup>> subscriber) {
                List<EMGroup> grouplist;
                try {
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    LogUtil.i("ConversationPresenter", "grouplist call = " + grouplist.size());
                    // On success exactly one list is emitted and onCompleted is not signalled. On
                    // HyphenateException the error is only printed, so the observer sees neither
                    // onNext nor onError.
                    subscriber.onNext(grouplist);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EMGroup>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i("ConversationPresenter", "grouplist onCompleted = ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("ConversationPresenter", "grouplist onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(List<EMGroup> emGroups) {
                        LogUtil.i("ConversationPresenter", "grouplist onNext = " + emGroups.size());
                        for (int i = 0; i < emGroups.size(); i++) {
                            EMGroup emGroup = emGroups.get(i);
                            LogUtil.i("ConversationPresenter", "grouplist onNext name = " + emGroup.getGroupName() + " des = " + emGroup.getDescription());
                        }
                    }
                });
    }

    /**
     * banned is "true" to mute and anything else to unmute; the same request covers every id in
     * imIds.
     */
    public void discussForbib(String banned, List<String> imIds) {
        mRequest = new ForbibRequest();
        mRequest.setBanned(banned);
        setForbibAction(banned);
        mRequest.setImIds(imIds);
        start(REQUEST_FORBIB);
    }

    /**
     * Single-id form; wraps imId in a one-element list and sends it through the same request.
     */
    public void discussForbib(String banned, String imId) {
        mRequest = new ForbibRequest();
        mRequest.setBanned(banned);
        setForbibAction(banned);
        List<String> imIds = new ArrayList<>();
        imIds.add(imId);
        mRequest.setImIds(imIds);
        start(REQUEST_FORBIB);
    }

    /**
     * Only the exact string "true" maps to 1; "false", null or any other value maps to 0.
     */
    private void setForbibAction(String banned) {
        if ("true".equals(banned)) {
            forbibAction = 1;
        } else
            forbibAction = 0;
    }

}
