/*
 * Hosts one IM conversation screen. It reads the chat type and target id from the launching intent
 * and places a chat fragment in the container. For group chats (chatType 2) it also gives the id
 * to ChatPresenter, which loads group details and calls back into chatShowProgress,
 * chatHideProgress, chatUpdateGroupInfo and checkSendImShareData. After setup it checks the IM
 * login state and offers a retry through loginTim. On back, onBack sets a forbid flag in the
 * result under RESULT_CODE_CHAT, taken from a returned screen's result if one arrived, otherwise
 * from the fragment.
 */
package com.open.face2facemanager.ease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.IProgressDialog;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.hyphenate.util.EasyUtils;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.ChatFragment;
import com.open.face2facemanager.business.main.EaseChatFragment;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

@Route(value = "chatactivity")
@com.face2facelibrary.presenter.RequiresPresenter({ChatPresenter.class})
public class ChatActivity extends AppEaseBaseActivity<ChatPresenter> {
    // Target conversation id, set by initChat from the group bean's im id or the "userId" extra,
    // and compared against new intents in onNewIntent.
    public String toChatUsername;
    public EaseChatFragment mChatFragment;

    private ActivityBean mActivityBean;

    // Static pointer to the live instance, set in initData and cleared in onDestroy.
    public static ChatActivity mActivityInstance;
    // Only a result with this code and non-null data is read by onActivityResult as carrying a
    // forbid flag in "params1".
    public static int RESULTCODE_SCUCCEED = 71;
    // Result code that onBack sets every time it runs.
    public static int RESULT_CODE_CHAT = 81;
    // Becomes true once an accepted result arrives; from then on mResultForbib wins over the
    // fragment's flag in onBack.
    private boolean isChatManagerResult;
    private boolean mResultForbib;

    public List<UserBean> mCurrentUserList;
    private FrameLayout parentLayout;
    // True when no cached ChatGroup existed for the group; the presenter reads it through
    // noGroupCache to decide whether to send pending share data after group info loads.
    private boolean mNoCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.open.face2facemanager.R.layout.em_activity_chat);
        initData();
    }

    private void initData() {
        parentLayout = findViewById(com.open.face2facemanager.R.id.container);
        mActivityInstance = this;
        // Chat UI is set up before the login check, so the fragment is already in place behind the
        // reconnect dialog.
        initChat();
        this.checkLoginStatus();
    }

    // Acts only when the IM helper reports no login: the left button closes the chat, the right
    // one retries through loginTim.
    private void checkLoginStatus() {
        if (!F2fEaseHelper.getInstance().isLoggedIn()) {
            final CustomDialog dialog = new CustomDialog(this, 0);
            dialog.setTitle("连接失败");
            dialog.setTitleColor(this.getResources().getColor(com.open.face2facemanager.R.color.text_3));
            dialog.setMessage("会话连接失败，暂时无法给好友发送消息。");
            dialog.setLeftBtnColor(this.getResources().getColor(com.open.face2facemanager.R.color.main_color));
            dialog.setRightBtnColor(this.getResources().getColor(com.open.face2facemanager.R.color.text_6));
            dialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
                public void doClickButton(Button button, CustomDialog dialog) {
                    ChatActivity.this.finish();
                }
            });
            dialog.setRightBtnListener("尝试重连", new CustomDialog.DialogListener() {
                public void doClickButton(Button button, CustomDialog dialog) {
                    ChatActivity.this.loginTim();
                }
            });
            dialog.show();
        }
    }

    public void loginEM() {
    }

    // Logs into the TIM SDK with the stored username, signature and face URL behind a progress
    // dialog; the callbacks switch to the UI thread through runOnUiThread before touching the
    // dialog or finishing.
    public void loginTim() {
        final IProgressDialog progressDialog = new IProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        TimImUtils.INSTANCE.loginTim(PreferencesHelper.getInstance().getImLoginUsername(), PreferencesHelper.getInstance().getImSig(), TApplication.getInstance().getTimUserFaceURL(null), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    ChatActivity.this.finish();
                    // Any error closes the chat; only these two codes also end the app session and
                    // open the login screen.
                    if (i == 6206 || i == 70001) {
                        TApplication.getInstance().exit();
                        TApplication.getInstance().startLogin(ChatActivity.this);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                });
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void initChat() {

        // Defaults to 1 when there are no extras or no "chatType" key; only the value 2 selects
        // the group path.
        int chatType = 1;
        if (null != getIntent() && null != getIntent().getExtras()) {
            chatType = getIntent().getExtras().getInt("chatType", 1);
        }
        boolean isChatGroup = chatType == 2;
        if (isChatGroup) {// 群聊
            // With a bean, the id comes from its im id and the name falls back from name to title;
            // without one, the "userId" extra is used and the name stays the default.
            mActivityBean = (ActivityBean) getIntent().getExtras().getSerializable("params1");
            String chatGroupName = "讨论组";
            if (mActivityBean != null) {
                this.toChatUsername = mActivityBean.getImId();
                chatGroupName = mActivityBean.getName();
                if (TextUtils.isEmpty(chatGroupName)) {
                    chatGroupName = mActivityBean.getTitle();
                }
            } else {
                this.toChatUsername = getIntent().getExtras().getString("userId");
            }
            // An empty id ends the screen with a toast before any fragment or presenter work
            // starts.
            if (TextUtils.isEmpty(this.toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
                return;
            }

            // Cache lookup is keyed by group id and current class id; on a miss, a placeholder
            // (endtime "none", chatable 0, resolved name) lets the fragment render at once, and
            // mNoCache records the miss.
            ChatGroup chatGroup = DBManager.selectChatGroup(this.toChatUsername, TApplication.getInstance().clazzId);
            if (chatGroup == null) {
                chatGroup = new ChatGroup();
                chatGroup.emobid = this.toChatUsername;
                chatGroup.endtime = "none";
                chatGroup.nikename = chatGroupName;
                chatGroup.chatable = 0;
                mNoCache = true;
            }

            initChatGroupFragment(chatGroup);
            // initData must run before checkGroupIn, because the presenter's request chain reads
            // the stored id and activity.
            getPresenter().initData(this, mActivityBean, this.toChatUsername);
            getPresenter().checkGroupIn(this.toChatUsername);

        } else {// 单聊
            this.toChatUsername = getIntent().getStringExtra("userId");
            if (TextUtils.isEmpty(this.toChatUsername)) {
                ToastUtils.showShort("同步数据中，请稍后重试(错误-805)");
                finish();
                return;
            }

            mChatFragment = new ChatFragment();
            // The single-chat fragment receives the launch extras unchanged.
            mChatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(com.open.face2facemanager.R.id.container, mChatFragment).commit();
        }
    }

    public boolean noGroupCache() {
        return mNoCache;
    }

    // This and the next two methods forward to the fragment and do nothing while it is null.
    public void chatHideProgress() {
        if (this.mChatFragment != null)
            this.mChatFragment.hideLoadProgressBar();
    }

    public void chatShowProgress(String message) {
        if (this.mChatFragment != null)
            this.mChatFragment.showLoadProgressBar(message);
    }

    public void chatUpdateGroupInfo(ChatGroup chatGroup) {
        if (this.mChatFragment != null)
            this.mChatFragment.updateGroupChatStatus(chatGroup);
    }

    // Fragment arguments carry the cached or placeholder group under "params1", chatType 2, and
    // the "params5"/"params6" booleans copied from the intent, defaulting to false.
    private void initChatGroupFragment(ChatGroup chatGroup) {
        Bundle argument = new Bundle();
        argument.putSerializable("params1", chatGroup);
        argument.putInt("chatType", 2);

        boolean params5 = getIntent().getBooleanExtra("params5", false);
        argument.putBoolean("params5", params5);
        boolean params6 = getIntent().getBooleanExtra("params6", false);
        argument.putBoolean("params6", params6);

        mChatFragment = new ChatFragment();
        mChatFragment.setArguments(argument);
        // commitAllowingStateLoss lets the transaction proceed even after state was saved, unlike
        // the plain commit on the single-chat path.
        getSupportFragmentManager().beginTransaction()
                .replace(com.open.face2facemanager.R.id.container, mChatFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // enter the new chat page
        String username = intent.getStringExtra("userId");
        // Same target: keep this screen and send any "shareBean" through the fragment. Different
        // target: finish and relaunch with the new intent so a fresh instance is built for it.
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
            ImShareGlobalEntity imShareGlobalEntitiy =  (ImShareGlobalEntity) intent.getSerializableExtra("shareBean");
            if (imShareGlobalEntitiy != null) { //说明需要发送分享
                mChatFragment.sendCustomShareMessage(imShareGlobalEntitiy);
            }
        } else {
            // start new chat page
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("ChatActivity", "ChatActivity onBackPressed ");
        // The result is set before the fragment handles back or the screen finishes, so it is in
        // place when the activity closes.
        onBack();
        if (mChatFragment != null) {
            mChatFragment.onBackPressed();
        } else {
            finish();
        }
        // When this is the task's only activity, MainActivity is opened so leaving the chat does
        // not exit the app.
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    // Called by the presenter after group info loads when no cache existed; sends the share
    // carried by the original launch intent.
    public void checkSendImShareData(){
        ImShareGlobalEntity imShareGlobalEntitiy =  (ImShareGlobalEntity) getIntent().getSerializableExtra("shareBean");
        if (imShareGlobalEntitiy != null) { //说明需要发送分享
            mChatFragment.sendCustomShareMessage(imShareGlobalEntitiy);
        }
    }

    public void getLiveStatus(String courseId) {
        forwardLivingRoom(courseId);
    }

    // Floating-window resources are torn down before the living room opens with the course id in
    // "params1".
    public void forwardLivingRoom(String courseId) {
        FloatWindow.destoryAllResource();
        final Intent intent = new Intent(mContext, LivingRoomActivity.class);
        intent.putExtra("params1", courseId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("ChatActivity", "ChatActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
        if (resultCode == RESULTCODE_SCUCCEED && data != null) {
            isChatManagerResult = true;
            mResultForbib = data.getBooleanExtra("params1", false);
        }
    }

    // Result flag priority: an accepted returned result first, then the fragment's flag; with
    // neither, the intent carries no "params1".
    public void onBack() {
        Intent intent = new Intent();

        if (isChatManagerResult) {
            intent.putExtra("params1", mResultForbib);
        } else {
            if (mChatFragment != null) {
                intent.putExtra("params1", mChatFragment.mResultForbib);
            }
        }
        setResult(RESULT_CODE_CHAT, intent);
    }
}
