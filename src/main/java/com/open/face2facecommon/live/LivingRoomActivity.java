/*
 * Runs the live-room screen around one shared EngineConfig. onCreate builds the message list, the
 * text dialog and the "more" menu. Only when a room code was passed does it fill the config,
 * register the IM listener, join or create the room's chat group and ask LivingRoomPresenter for
 * the room state and token. The presenter calls back showStatus and joinChannel, which creates the
 * RTC engine and joins the channel named by the room code. Group texts, sent texts and the
 * engine's join notice all end in showMessage, and onDestroy undoes the listener, group, engine
 * and config.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.EngineConfig;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.util.LivingOrientationUtils;
import com.open.live.util.LivingTextMsgDialog;
import com.open.live.util.LivingUtils;
import com.open.live.view.LinkAllMemberDialog;
import com.open.live.view.LinkUserDialog;
import com.open.live.view.LivingPopUtil;
import com.open.live.view.LivingRecyclerView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupManager;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import easeui.domain.EaseUser;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The live classroom of room "params1": its state, the live-video channel of the room (joined
 * with the room's token), and the room's text messages, which go through the IM group named by
 * the room code. "More" offers the orientation, the waiting line with its link switch, and all
 * students and managers of the room (the members of its IM group). "Leave" closes the room screen.
 */
@RequiresPresenter(LivingRoomPresenter.class)
public class LivingRoomActivity extends BaseActivity<LivingRoomPresenter> {
    /**
     * Holds the shared room state. Channel is the room code and stays null when none was passed,
     * which the listener, the member list and onDestroy all check. reset() clears it on destroy.
     */
    private final EngineConfig mConfig = new EngineConfig();
    /**
     * Backing list of the message adapter; each entry is one display line such as "name：text".
     */
    private final List<String> mMessages = new ArrayList<>();
    private OnionRecycleAdapter<String> mAdapter;
    private LivingRecyclerView mMsgList;
    /**
     * Created only when the token arrives, so null means no channel was joined and onDestroy skips
     * the engine.
     */
    private RtcEngine mEngine;
    private LivingOrientationUtils mOrientation;
    private LivingTextMsgDialog mTextDialog;
    private LivingCenterController mCenterController;
    /**
     * Both dialogs are built on first use and reused after.
     */
    private LinkUserDialog mLinkUserDialog;
    private LinkAllMemberDialog mAllMemberDialog;

    /**
     * Engine callbacks: a successful join adds a notice line to the messages, and any engine error
     * shows a short toast.
     */
    private final IRtcEngineEventHandler mRtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LivingUtils.printLog("joined channel " + channel + " as " + uid);
            showMessage(getString(R.string.common_live_joined));
        }

        @Override
        public void onError(int err) {
            LivingUtils.printLog("rtc error " + err);
            ToastUtils.showShort(getString(R.string.common_live_join_failed));
        }
    };

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // The listener receives new messages of every conversation, so only text messages
            // whose group id equals this room's channel are shown. Other groups, non-text
            // messages, and all messages when no room is set are dropped. The sender's nickname is
            // preferred, falling back to the sender id.
            if (mConfig.getChannel() != null && mConfig.getChannel().equals(msg.getGroupID()) && msg.getTextElem() != null) {
                String name = TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName();
                showMessage(name + "：" + msg.getTextElem().getText());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_living_room);
        String roomCode = getIntent().getStringExtra("params1");
        initTitleText(getString(R.string.common_live_room, roomCode == null ? "" : roomCode));
        findViewById(R.id.common_live_leave_tv).setOnClickListener(v -> finish());
        mMsgList = findViewById(R.id.common_live_msg_list);
        mMsgList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OnionRecycleAdapter<String>(R.layout.item_livingmsg_list, mMessages) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_msg_content, item);
            }
        };
        mMsgList.setAdapter(mAdapter);
        mOrientation = new LivingOrientationUtils(this);
        mTextDialog = new LivingTextMsgDialog(this, this::sendText);
        findViewById(R.id.common_live_input_tv).setOnClickListener(v -> mTextDialog.show());
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        // A user of role PROFESSOR controls the room as "Broadcaster"; any other role, including
        // none, becomes "Assistant".
        mCenterController = new LivingCenterController(option.getUid(), "PROFESSOR".equals(option.getUserRole()) ? "Broadcaster" : "Assistant");
        LivingPopUtil pop = new LivingPopUtil(this);
        // The first item's label is chosen at each click, so it names the other orientation:
        // landscape offers portrait, and portrait offers landscape.
        findViewById(R.id.common_live_more_tv).setOnClickListener(v -> pop.showView(v,
                getString(mOrientation.isOrientationLand() ? R.string.common_live_portrait : R.string.common_live_land),
                getString(R.string.common_live_link), getString(R.string.common_live_members),
                new LivingPopUtil.LivingOperationListener() {
                    @Override
                    public void Operation1() {
                        mOrientation.resolveByClick();
                    }

                    @Override
                    public void Operation2() {
                        if (mLinkUserDialog == null) {
                            mLinkUserDialog = new LinkUserDialog(LivingRoomActivity.this, mCenterController, 0);
                        }
                        mLinkUserDialog.show();
                    }

                    @Override
                    public void Operation3() {
                        showAllMembers();
                    }
                }));
        // Without a room code the screen keeps its title, leave button and menu but makes no IM or
        // network call. showAllMembers then returns at once, because the channel stays null.
        if (roomCode == null) return;
        mConfig.setChannel(roomCode);
        String uid = option.getUid();
        // A numeric user id is parsed and anything else becomes 0: "1024" gives 1024, and "u12"
        // gives 0. isDigitsOnly accepts the empty string, which the isEmpty check also turns into
        // 0.
        mConfig.setUserid(TextUtils.isDigitsOnly(uid) && !uid.isEmpty() ? Integer.parseInt(uid) : 0);
        mConfig.setUserName(option.getUserName());
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        joinChat(roomCode);
        // The status answer drives showStatus, and the token answer drives joinChannel.
        getPresenter().getRoomStatus(roomCode);
        getPresenter().getRoomToken(roomCode);
    }

    /**
     * LIVING and END have their own text; any other value, including WAITING and null, shows the
     * waiting text.
     */
    public void showStatus(String status) {
        int text = "LIVING".equals(status) ? R.string.common_live_living
                : "END".equals(status) ? R.string.common_live_end : R.string.common_live_waiting;
        ((TextView) findViewById(R.id.common_live_status_tv)).setText(text);
    }

    /** Joins the room's live-video channel with the token the server gave for it. */
    public void joinChannel(String token) {
        // The token may be null when the room response was empty. It is stored in the config and
        // read back for the join.
        mConfig.setRtcToken(token);
        // the engine's app id belongs to the live-video host, which this build has not
        mEngine = RtcEngine.create(this, null, mRtcHandler);
        // Joins with the room code as channel and the numeric user id set in onCreate, which is 0
        // when the id was not numeric.
        mEngine.joinChannel(mConfig.getRtcToken(), mConfig.getChannel(), null, mConfig.getUserId());
    }

    /** The room's messages go through its IM group; the first one in opens it. */
    private void joinChat(String roomCode) {
        // Joining is tried first. On any join error, the group is created as a meeting group whose
        // id and name are both the room code. Successes are silent, and a failed create is only
        // logged.
        V2TIMManager.getInstance().joinGroup(roomCode, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_MEETING, roomCode, roomCode, new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String groupId) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LivingUtils.printLog("room chat " + roomCode + ": " + desc);
                    }
                });
            }
        });
    }

    /**
     * All students and managers of the room: the members of its IM group, named as the class
     * member cache knows them (else by their IM nickname); a member of unknown role counts as a
     * student.
     */
    private void showAllMembers() {
        if (mConfig.getChannel() == null) return;
        loadAllMembers(0, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Fetches the group's members one page at a time, appending each page to the same two lists.
     * nextSeq 0 asks for the first page, and a result with nextSeq N ≠ 0 calls again with N. A
     * result with nextSeq 0 ends the walk and shows the dialog once.
     */
    private void loadAllMembers(long nextSeq, List<LivingUserInfo> students, List<LivingUserInfo> managers) {
        V2TIMManager.getGroupManager().getGroupMemberList(mConfig.getChannel(), V2TIMGroupManager.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult result) {
                        for (V2TIMGroupMemberInfo member : result.getMemberInfoList()) {
                            EaseUser user = EaseUserUtils.getUserInfo(member.getUserID());
                            // The IM nickname is used only for members the cache does not know (a
                            // default user), and only when it is non-empty; otherwise the cached
                            // nickname is shown.
                            String name = user.isDefault() && !TextUtils.isEmpty(member.getNickName()) ? member.getNickName() : user.getNickname();
                            // An empty role counts as STUDENT, and every role other than STUDENT
                            // lands in managers.
                            String role = TextUtils.isEmpty(user.getRole()) ? "STUDENT" : user.getRole();
                            ("STUDENT".equals(role) ? students : managers).add(new LivingUserInfo(user.getUsername(), name, user.getAvatar(), role));
                        }
                        if (result.getNextSeq() != 0) {
                            loadAllMembers(result.getNextSeq(), students, managers);
                            // Returning here keeps the dialog from opening once per page.
                            return;
                        }
                        if (mAllMemberDialog == null) {
                            mAllMemberDialog = new LinkAllMemberDialog(LivingRoomActivity.this, mCenterController, 0);
                        }
                        mAllMemberDialog.showDialog(students, managers);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // An error on any page shows its description and drops whatever earlier
                        // pages collected.
                        ToastUtils.showShort(desc);
                    }
                });
    }

    private void sendText(String text) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        // Sent as a group message to the room channel, with no single receiver, normal priority,
        // no online-only limit and no offline push info. The line is echoed locally under the
        // user's own name only after the send succeeds.
        V2TIMManager.getMessageManager().sendMessage(msg, null, mConfig.getChannel(), 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                showMessage(mConfig.getUserName() + "：" + text);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(desc);
            }
        });
    }

    private void showMessage(String line) {
        mMessages.add(line);
        mAdapter.notifyDataSetChanged();
        // a reader scrolling back keeps his place
        if (!mMsgList.isTouching()) mMsgList.toToLastItemNoAnim();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse of onCreate. The listener goes first so no message reaches a
        // closing screen, and the group is quit only if a channel was set. The engine then leaves
        // its channel before the engine itself is destroyed.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        if (mConfig.getChannel() != null) {
            V2TIMManager.getInstance().quitGroup(mConfig.getChannel(), null);
        }
        if (mEngine != null) {
            mEngine.leaveChannel();
            RtcEngine.destroy();
        }
        // Resetting last clears the channel and token after the steps above have used them.
        mConfig.reset();
        super.onDestroy();
    }
}
