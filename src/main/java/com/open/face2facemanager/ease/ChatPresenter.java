/*
 * Loads group chat details for ChatActivity through a chain of network requests. Each request is
 * registered once in onCreate with restartableFirst under a numeric id and fired with start.
 * ChatActivity must call initData and then checkGroupIn. That asks for the discussion type; the
 * type callback fires the forbid-list request and, depending on the type, one of three detail
 * loads, each ending in handlerGroupData. handlerGroupData saves the group to the local database,
 * pushes the stored record back to the activity and may show the group note. Request bodies are
 * fields written just before the matching start, so each Func0 reads the latest body.
 */
package com.open.face2facemanager.ease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.request.BaseRequest;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.ChatGroupInfoUtil;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ChatPresenter extends BasePresenter<ChatActivity> {
    /**
     * Form body holding the im id, shared by the type, im-id and by-im-id requests and rebuilt
     * before each of their starts.
     */
    private MultipartBody imIdBody;
    private ActivityBean activityBean;
    private ChatActivity chatActivity;
    private String toChatUsername;
    private boolean isInner;
    private FormBody fbody;
    private final int REQUEST_GROUP_TYPE = 1;
    private final int REQUEST_IMID_LOAD = 2;
    private final int REQUEST_ACT_GROUPINFO_LOAD = 3;
    private final int REQUEST_LOAD_IM_TYPE = 4;
    public final int REQUEST_QUERT_LIVINGSTATUS = 12;
    /**
     * Loaded from preferences in getGroupType; when true, handlerGroupData saves the first-visit
     * key and may show the note dialog.
     */
    private boolean isFisrt = true;
    /**
     * Either "activity" or "group", copied from the type response and saved with the group record.
     */
    private String chatGroupType;
    private MultipartBody actGroupInfoBody;
    private String courseId;
    public final int REQUEST_FIND_FORBIB = 15;
    private BaseRequest mForbibRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GROUP_TYPE, new Func0<Observable<OpenResponse<GroupChatType>>>() {
            @Override
            public Observable<OpenResponse<GroupChatType>> call() {
                return TApplication.getServerAPI().getDiscussType(imIdBody);
            }
        }, new NetCallBack<ChatActivity, GroupChatType>() {
            @Override
            public void callBack(ChatActivity chatActivity, GroupChatType data) {
                // The forbid list is requested on every successful type response, even a null one.
                getForbibList();
                if (data == null) {//异常处理
                    ToastUtils.show(chatActivity.getApplicationContext(), "获取讨论组信息失败,请稍后重试(错误-604)");
                    chatActivity.chatHideProgress();
                    return;
                }
                // "activity" with a bean from the intent goes to loadGroupInfo, and without one to
                // loadActivityByImId; "group" goes to loadByImId; any other type shows a toast and
                // hides progress.
                if ("activity".equals(data.type)) {
                    chatGroupType = data.type;
                    if (ChatPresenter.this.activityBean != null) {
                        loadGroupInfo(toChatUsername);
                    } else {
                        loadActivityByImId(toChatUsername);
                    }
                } else if ("group".equals(data.type)) {
                    chatGroupType = data.type;
                    loadByImId(toChatUsername);
                } else {
                    ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
                    chatActivity.chatHideProgress();
                }
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override
            public void call(ChatActivity chatActivity, Throwable throwable) {
                super.call(chatActivity, throwable);
                chatActivity.chatHideProgress();
            }
        });
        restartableFirst(REQUEST_IMID_LOAD, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanByIMId(imIdBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override
            public void callBack(ChatActivity chatActivity, ActivityBean activityBean) {
                // Both activity-type loads pass isShowNote true; the group-type load below passes
                // false, so the note dialog and theme bar appear only for activity groups.
                handlerGroupData(chatActivity, activityBean, true);
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override
            public void call(ChatActivity chatActivity, Throwable throwab) {
                super.call(chatActivity, throwab);
                chatActivity.chatHideProgress();
            }
        });

        restartableFirst(REQUEST_ACT_GROUPINFO_LOAD, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanByIMId(actGroupInfoBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override
            public void callBack(ChatActivity chatActivity, ActivityBean activityBeann) {
                handlerGroupData(chatActivity, activityBeann, true);
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override
            public void call(ChatActivity chatActivity, Throwable throwab) {
                super.call(chatActivity, throwab);
                chatActivity.chatHideProgress();
            }
        });

        restartableFirst(REQUEST_LOAD_IM_TYPE, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getByImId(imIdBody);
            }
        }, new NetCallBack<ChatActivity, ActivityBean>() {
            @Override
            public void callBack(ChatActivity chatActivity, ActivityBean activityBeann) {
                handlerGroupData(chatActivity, activityBeann, false);
            }
        }, new BaseToastNetError<ChatActivity>() {
            @Override
            public void call(ChatActivity chatActivity, Throwable throwab) {
                super.call(chatActivity, throwab);
                chatActivity.chatHideProgress();
            }
        });
        // uid, token and class id are read when the request runs, not when it is registered.
        this.restartableFirst(REQUEST_FIND_FORBIB, new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                String uid = TApplication.getInstance().getUid();
                String token = TApplication.getInstance().getToken();
                String clazzId = TApplication.getInstance().getClassId();
                return HttpMethods.getInstance(true).getCommonServerAPI().findForbib(uid, token, clazzId, mForbibRequest);
            }

        }, new NetCallBack<ChatActivity, List<ChatGroupForbibBean>>() {
            @Override
            public void callBack(ChatActivity activity, List<ChatGroupForbibBean> bean) {
                // Stores the fetched list, then recomputes whether this group is forbidden and
                // sets the fragment's input state from the result.
                GroupUtils.addForbibtoDB(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), bean);
                chatActivity.mChatFragment.isForbib = GroupUtils.isForbib(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), toChatUsername);
                chatActivity.mChatFragment.setInputState(chatActivity.mChatFragment.isForbib);
            }
        }, new BaseToastNetError<ChatActivity>() {
            // Failures are dropped without a toast, leaving the fragment's input state as it was.
            @Override
            public void call(ChatActivity chatActivity, Throwable throwab) {
            }
        });
    }

    /**
     * A fresh empty BaseRequest is made for each call.
     */
    public void getForbibList() {
        mForbibRequest = new BaseRequest();
        start(REQUEST_FIND_FORBIB);
    }

    /**
     * Signs a form holding courseId into fbody before starting the live-status request.
     */
    public void getLiveStatus(String courseId) {
        this.courseId = courseId;
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        fbody = signForm(map);
        start(REQUEST_QUERT_LIVINGSTATUS);
    }

    /**
     * Must run before checkGroupIn; the stored id and activity are what the request chain and the
     * forbid callback use.
     */
    public void initData(ChatActivity chatActivity, ActivityBean activityBean, String toChatUsername) {
        this.activityBean = activityBean;
        this.toChatUsername = toChatUsername;
        this.chatActivity = chatActivity;
    }

    /**
     * Shared end point of the three detail loads. A null bean only hides progress and shows a
     * toast; otherwise the group is saved, refreshed in the fragment, and notes or shares are
     * handled.
     */
    private void handlerGroupData(ChatActivity chatActivity, ActivityBean activityBean, boolean isShowNote) {
        chatActivity.chatHideProgress();
        if (activityBean == null) {
            // A null bean stops here.
            ToastUtils.show(chatActivity.getApplicationContext(), "获取讨论组信息失败,请稍后重试(错误-601)");
            return;
        }
        chatActivity.mCurrentUserList = activityBean.getUserList();
        // Chat state is derived from the end time and the member list.
        int chatState =
                ChatGroupInfoUtil.getChatGroupChatAble(activityBean.getEndTime(), activityBean.getUserList());

        // Title is preferred over name here, the reverse of the order ChatActivity uses for the
        // placeholder.
        String chatGroupName = activityBean.getTitle();
        if (TextUtils.isEmpty(chatGroupName)) {
            chatGroupName = activityBean.getName();
        }
        // Identification is stored as text through string concatenation, under the current class
        // id and chat group type.
        DBManager.saveChatGroup(chatGroupName, activityBean.getEndTime(),
                activityBean.getImId(), activityBean.getUserList(), activityBean.getIdentification() + "", activityBean.getCourseId(), chatState,
                TApplication.getInstance().getClazzId(), chatGroupType);
        // The fragment receives the row read back from the database, not the bean itself.
        chatActivity.chatUpdateGroupInfo(DBManager.selectChatGroup(activityBean.getImId(), TApplication.getInstance().getClazzId()));
        if (isFisrt) {
            PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
            preferencesHelper.saveKeyFirst(activityBean.getImId());
            if (isShowNote) {
                DialogManager.getInstance().showNoteOnlyOneButton(chatActivity, chatGroupName, activityBean.getContent());
            }
        }

        // Pending share data is sent only when the activity started without a cached group.
        if (chatActivity.noGroupCache()) {
            chatActivity.checkSendImShareData();
        }

        // The theme bar appears only when notes are shown, the level is "COURSE" and content is
        // non-empty; a tap logs an event and shows the note again.
        if (isShowNote && (activityBean.getLevel()).equals("COURSE") && !TextUtils.isEmpty(activityBean.getContent())) {
            chatActivity.mChatFragment.notice_layout.setVisibility(View.VISIBLE);
            chatActivity.mChatFragment.notice_tv.setText("主题:" + activityBean.getContent());
            // Effectively final copy so the anonymous listener can capture the resolved name.
            String finalChatGroupName = chatGroupName;
            chatActivity.mChatFragment.notice_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TongjiUtil.tongJiOnEvent(chatActivity, chatActivity.getResources().getString(R.string.id_group_theme));
                    DialogManager.getInstance().showNoteOnlyOneButton(chatActivity, finalChatGroupName, activityBean.getContent());
                }
            });
        }
    }

    /**
     * Shows progress when an activity is attached, then requests the type for the id stored by
     * initData.
     */
    public void checkGroupIn(String toChatUser) {
        if (null != this.chatActivity)
            this.chatActivity.chatShowProgress("载入中...");
        getGroupType(toChatUsername);
    }

    public void getGroupType(String toChatUser) {
        // Reads the first-visit flag for this id before the chain starts, so handlerGroupData sees
        // it.
        isFisrt = PreferencesHelper.getInstance().getKeyFirst(toChatUser);
        HashMap<String, String> map = new HashMap<>();
        map.put("imId", toChatUser);
        imIdBody = getBuilder(map).build();
        start(REQUEST_GROUP_TYPE);
    }


    public void loadActivityByImId(String toChatUser) {
        HashMap<String, String> map = new HashMap<>();
        map.put("imId", toChatUser);
        imIdBody = getBuilder(map).build();
        start(REQUEST_IMID_LOAD);
    }

    /**
     * Uses its own body field, so a later imIdBody rebuild does not change this request.
     */
    public void loadGroupInfo(String toChatUser) {
        HashMap<String, String> map = new HashMap<>();
        map.put("imId", toChatUser);
        actGroupInfoBody = getBuilder(map).build();
        start(REQUEST_ACT_GROUPINFO_LOAD);
    }


    public void loadByImId(String toChatUser) {
        HashMap<String, String> map = new HashMap<>();
        map.put("imId", toChatUser);
        imIdBody = getBuilder(map).build();
        start(REQUEST_LOAD_IM_TYPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the activity reference here ends activity use by later callbacks that read the
        // field.
        this.chatActivity = null;
    }
}
