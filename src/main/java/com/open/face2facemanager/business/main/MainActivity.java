/*
 * Main screen of the manager app. It shows four bottom tabs of fragments and a sliding left menu.
 * onCreate builds the menu and tabs, registers an IM group listener and a local broadcast
 * receiver, starts presenter requests, and may log into IM. initView picks the main-tab and
 * management-tab fragments by user role: ExpertFragment and ManagementFragment for "PROFESSOR",
 * TeacherFragment and ManagerTeacherFragmentForNew for other roles. Tab switching relies on the
 * fragments array, mTabs and currentTabIndex staying in step. Public methods such as
 * resetPasswordSuccess, onNewVersion and policyResult act on presenter results, and the
 * exception-dialog fields make sure only one logout dialog shows at a time.
 */
package com.open.face2facemanager.business.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.im.IMMessage;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu.SlidingActivityBase;
import com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu.SlidingActivityHelper;
import com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu.SlidingMenu;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PrivacyManager;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.UpdateApkManager;
import com.hyphenate.EMContactListener;
import com.open.face2facecommon.basecommon.SaveHttpLog;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.SwitchBean;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facecommon.im.RevokeActionUtil;
import com.open.face2facecommon.user.ResetPasswordDialog;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.SlidingFragmentActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.expert.ExpertFragment;
import com.open.face2facemanager.business.member.ConversationFragment;
import com.open.face2facemanager.business.resource.ResourceTabFragment;
import com.open.face2facemanager.business.user.MobileLoginActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@RequiresPresenter(TotalPresenter.class)
public class MainActivity extends SlidingFragmentActivity<TotalPresenter> implements SlidingActivityBase {

    /**
     * Static flag read in onResume: when true, onResume reloads all courses through the presenter
     * and clears the flag, so setting it once causes exactly one reload.
     */
    public static boolean refreshCourse = false;
    public static final LinearOutSlowInInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR =
            new LinearOutSlowInInterpolator();
    private String TAG = getClass().getSimpleName();

    private TextView unreadLabel;

    /**
     * The four bottom navigation containers, in a fixed order shared with fragments, menuicon and
     * menutext: 0 main, 1 messageNavigation, 2 groupNavigation, 3 moreNavigation.
     */
    private ViewGroup[] mTabs;
    private ExpertFragment expertFragment;
    private TeacherFragment teacherFragment;
    private ConversationFragment conversationFragment;
    private ResourceTabFragment resourceTabFragment;
    private ManagementFragment managementFragment;
    private LeftFragment leftFragment;
    private ManagerTeacherFragmentForNew managerTeacherFragment;

    FragmentManager fragmentManager;
    /**
     * Holds the same four positions as mTabs; initView rebuilds it only when the fragments for the
     * current role are missing.
     */
    private Fragment[] fragments;
    /**
     * Index of the fragment now shown; onClickListener hides the fragment at this index, so it
     * must always point at the visible one. A rebuild in initView resets it to 0.
     */
    private int currentTabIndex = 0;
    private ResetPasswordDialog resetPwdDialog;

    private FrameLayout dialogLayout;
    private View dialogBg;

    /**
     * Parallel to menutext and mTabs: entry i is the icon background and label for tab i, applied
     * in initView.
     */
    private int[] menuicon = {R.drawable.navigation_main, R.drawable.navigation_manager,
            R.drawable.navigation_group, R.drawable.navigation_mine};
    private String[] menutext = {"首页", "管理", "讨论", "资源"};

    /**
     * Lets loadData call getCommity only on its first run, even though onNewIntent calls loadData
     * again.
     */
    private boolean mIsFirst = true;

    private LocalBroadcastManager broadcastManager;

    private BroadcastReceiver broadcastReceiver;

    private BroadcastReceiver internalDebugReceiver;

    public boolean isBind = false;// 是否已经绑定

    /**
     * Null until onSucceddForRoomToken stores a token; getRoomToken returns whatever was stored
     * last.
     */
    private String mRoomToken;

    private V2TIMGroupListener groupListener;

    /**
     * Maps the clicked tab's id to its index; any id not listed, such as mainNavigation, stays at
     * the default 0. For example, a click on groupNavigation gives index 2 and refreshes the
     * conversation list even if that tab is already shown.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = 0;
            switch (v.getId()) {
                case R.id.messageNavigation:
                    index = 1;
                    break;
                case R.id.groupNavigation:
                    index = 2;
                    if (conversationFragment != null) {
                        conversationFragment.refresh();
                    }
                    break;
                case R.id.moreNavigation:
                    index = 3;
                    break;
            }
            // Switches only when the index changes: it hides the old fragment and shows the new
            // one without removing either, so each fragment keeps its state, then moves the
            // selected highlight.
            if (currentTabIndex != index) {
                FragmentTransaction trx = fragmentManager.beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                trx.show(fragments[index]);
                trx.commit();
                updateFocusOutView(currentTabIndex);
                updateFocusView(index);
            }
            currentTabIndex = index;
        }
    };

    // blocks clicks on the tab while its animation runs
    ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
            ((View) view.getParent().getParent()).setClickable(false);
        }

        @Override
        public void onAnimationEnd(View view) {
            ((View) view.getParent().getParent()).setClickable(true);
        }

        // Cancel restores clickability just like end, so an interrupted animation does not leave
        // the tab unclickable.
        @Override
        public void onAnimationCancel(View view) {
            ((View) view.getParent().getParent()).setClickable(true);
        }
    };

    /**
     * Needs conversationFragment, which initView creates; it is called from the group listener
     * after a forbid message is handled.
     */
    public void updateForbibStatus() {
        conversationFragment.updateForbibStatus();
    }

    /**
     * Receives the live value from a SwitchBean when onSueecssForSwitch runs and a listener has
     * been set.
     */
    public interface OnLiveSwitchListener {
        void onLiveSwitch(int live);
    }

    OnLiveSwitchListener mLiveSwitchListener;

    private void setOnLiveSwitchListener(OnLiveSwitchListener listener) {
        mLiveSwitchListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.fromMultiClass = false;
        new SlidingActivityHelper(this).onCreate(savedInstanceState);
        // Restored state decides whether to leave at once: a removed account logs out first, while
        // a conflict only goes to login. Both return before setContentView, so no views, listeners
        // or receivers exist, and onDestroy null-checks what it unregisters.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            F2fEaseHelper.getInstance().logout(false, null);
            finish();
            startActivity(new Intent(this, MobileLoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, MobileLoginActivity.class));
            return;
        }
        // The order matters: initView needs the inflated layout, and the sliding menu must exist
        // before initView, because its else branch calls leftFragment.updateData.
        setContentView(R.layout.activity_main);
        initSlidingMenu(savedInstanceState);
        initView();
        LogUtil.d("BuildConfig", "release");
        initTimListener();
        showExceptionDialogFromIntent(getIntent());
        registerBroadcastReceiver();
        loadData();
        getPresenter().bootDiagram();
        checkVersion();
        checkResetPassword();
        // If the chat helper reports no login, this logs into IM with the stored user name and
        // signature. On success nothing more happens. On error codes 6206 or 70001 the app exits
        // and opens login; any other error is ignored.
        if (!F2fEaseHelper.getInstance().isLoggedIn()) {
            TimImUtils.INSTANCE.loginTim(PreferencesHelper.getInstance().getImLoginUsername(), PreferencesHelper.getInstance().getImSig(),
                    TApplication.getInstance().getTimUserFaceURL(null),
                    new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {
                            if (i == 6206 || i == 70001) {
                                TApplication.getInstance().exit();
                                TApplication.getInstance().startLogin(MainActivity.this);
                            }
                        }
                    });
        }
    }

    /**
     * Registers a group listener for the whole activity lifetime; onDestroy removes it. When
     * custom REST data arrives, the bytes are wrapped in a custom message and handed to
     * RevokeActionUtil with the group id, and then the conversation fragment's forbid status is
     * refreshed.
     */
    private void initTimListener() {
        groupListener = new V2TIMGroupListener() {

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                ToastUtils.debugShowError("MainActivity 收到 onReceiveRESTCustomData");
                LogUtil.d("TimImUtils", "MainActivity onReceiveRESTCustomData groupID = " + groupID);
                V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(customData);
                IMMessage msg = new IMMessage(message);
                new RevokeActionUtil().handlerForbibMsg(groupID, msg);
                updateForbibStatus();
            }
        };
        TimImUtils.INSTANCE.addGroupListener(groupListener);
    }

    /**
     * Shows the reset-password dialog when the stored user is flagged. The dialog hands the new
     * password to the presenter, and resetPasswordSuccess or resetPasswordFailure later act on the
     * dialog kept in resetPwdDialog.
     */
    private void checkResetPassword() {
        if (needResetPassword()) {
            resetPwdDialog = new ResetPasswordDialog();
            resetPwdDialog.setAction(new Action1<String>() {
                @Override
                public void call(String newPwd) {
                    getPresenter().resetPassword(newPwd);
                }
            });
            resetPwdDialog.show(getSupportFragmentManager(), "resetPassword");
        }
    }

    /**
     * Returns false when no user is stored; only a flag value of exactly 1 requires a reset.
     */
    public boolean needResetPassword() {
        UserBean bean = PreferencesHelper.getInstance().getBean(UserBean.class);
        return bean != null && bean.getResetPassword() == 1;
    }

    /**
     * Stores the flag as 0, so needResetPassword returns false on later launches, then closes the
     * dialog.
     */
    public void resetPasswordSuccess() {
        UserBean bean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (bean != null) {
            bean.setResetPassword(0);
            PreferencesHelper.getInstance().saveBean(bean);
        }
        if (resetPwdDialog != null) {
            resetPwdDialog.dismiss();
        }
        ToastUtils.showShort("密码修改成功");
    }

    /**
     * Keeps the dialog open and resets its status so the user can try again.
     */
    public void resetPasswordFailure() {
        if (resetPwdDialog != null) {
            resetPwdDialog.resetStatus();
        }
    }

    /**
     * Locks the sliding menu and switches to tab 0 through performClick, so the normal transaction
     * and highlight logic runs. It then shows a background that consumes every touch and adds
     * TeacherFragment's notice view. This needs teacherFragment, which exists only for
     * non-PROFESSOR roles.
     */
    public void showPublicNoteDialog() {
        getSlidingMenu().setSlidingEnabled(false);
        if (currentTabIndex != 0) {
            mTabs[0].performClick();
        }
        dialogBg.setVisibility(View.VISIBLE);
        dialogBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        dialogLayout.addView(teacherFragment.getPublicNoticeView());
    }

    /**
     * Unlocks sliding and hides the touch-blocking background.
     */
    public void hidePublicNoteDialog() {
        getSlidingMenu().setSlidingEnabled(true);
        dialogBg.setVisibility(View.GONE);
    }

    private void checkVersion() {
        getPresenter().getVersion();
    }

    /**
     * Runs on every onCreate and onNewIntent: it opens the member database for the current class
     * id and reloads the dictionary. Praise and collect lists load only the first time.
     */
    private void loadData() {
        DBManager.initMemberDB(TApplication.getInstance().clazzId);
        getPresenter().findAllDictionary();
        if (mIsFirst) {
            mIsFirst = false;
            getCommity();
        }
    }

    /**
     * Both lists go through CommityUtils with the presenter cast to BasePresenter. This runs at
     * most twice per activity: once from loadData and once on the first menu open.
     */
    private void getCommity() {
        CommityUtils.getPraiseList((BasePresenter) getPresenter());
        CommityUtils.getCollectList((BasePresenter) getPresenter());
    }

    /**
     * Puts a new LeftFragment into the menu frame, then sets how the sliding menu looks and
     * behaves.
     */
    private void initSlidingMenu(Bundle savedInstanceState) {
        setBehindContentView(R.layout.menu_frame_left);
        leftFragment = new LeftFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftFragment).commit();

        // customize the SlidingMenu
        SlidingMenu menu = getSlidingMenu();
        menu.setMode(0);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(null);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.3f);
        menu.setTouchModeAbove(1);
        menu.setBehindScrollScale(0.0f);
        // mIsFirstOpen starts false, so only the first opening of the menu reloads praise and
        // collect lists; later openings do nothing.
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                if (!mIsFirstOpen) {
                    mIsFirstOpen = true;
                    getCommity();
                }
            }
        });

    }

    private boolean mIsFirstOpen;

    /**
     * A new intent reruns initView, which either rebuilds the fragments or just reloads their
     * data. It then checks the new intent's logout flags and reloads the dictionary; praise and
     * collect lists are not reloaded, because mIsFirst is already false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        showExceptionDialogFromIntent(intent);
        loadData();
    }

    /**
     * The message listener added here is removed in onStop. Each resume also refreshes the notice
     * points and the forbid list and saves HTTP logs; courses reload only when refreshCourse is
     * set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        F2fEaseHelper.getInstance().pushActivity(this);
        TimImUtils.INSTANCE.addMessageListener(timMsgListener);
        getPresenter().getNoticePoint();
        if (refreshCourse) {
            getPresenter().getAllCourses();
            refreshCourse = false;
        }
        getPresenter().getForbibList();
        SaveHttpLog.INSTANCE.saveHttpLog(mContext);
    }

    public void loadUserInfoSucess() {
        if (null != leftFragment) leftFragment.updateData();
    }

    /**
     * Removes the message listener before super.onStop, while the activity is still in a valid
     * state.
     */
    @Override
    protected void onStop() {
        TimImUtils.INSTANCE.removeMessageListener(timMsgListener);
        F2fEaseHelper.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * Messages that EaseUserUtils marks as belonging to another class are dropped before the SDK
     * default runs. Every other new message is wrapped and passed to the helper's notifier. The
     * receipt and revoke callbacks only call the SDK defaults.
     */
    V2TIMAdvancedMsgListener timMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
        }

        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            if (EaseUserUtils.isOtherClassMsg(v2TIMMessage)) {
                return;
            }
            super.onRecvNewMessage(v2TIMMessage);
            F2fEaseHelper.getInstance().getNotifier().onNewMsg(new IMMessage(v2TIMMessage));
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
        }
    };

    /**
     * Without a stored user, the app exits and this returns before any fragment work, so fragment
     * fields keep their old values. Fragments are rebuilt when the role's main fragment or the
     * conversation fragment is missing. For example, on the first call with a non-PROFESSOR role
     * teacherFragment is null, so all four are built; a later call with the same role only reloads
     * their data.
     */
    private void initView() {
        dialogLayout = (FrameLayout) findViewById(R.id.dialogLayout);
        dialogBg = findViewById(R.id.dialogBg);
        unreadLabel = (TextView) findViewById(R.id.unread_open_number);

        mTabs = new ViewGroup[4];

        mTabs[0] = (ViewGroup) findViewById(R.id.mainNavigation);
        mTabs[1] = (ViewGroup) findViewById(R.id.messageNavigation);
        mTabs[2] = (ViewGroup) findViewById(R.id.groupNavigation);
        mTabs[3] = (ViewGroup) findViewById(R.id.moreNavigation);
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean == null) {
            TApplication.getInstance().exit();
            return;
        }
        String role = userBean.getRole();
        if ("PROFESSOR".equals(role) && (expertFragment == null || conversationFragment == null)
                || !role.equals("PROFESSOR") && (teacherFragment == null || conversationFragment == null)) {
            // When rebuilding after an earlier build, such as after a role change, the old four
            // fragments are removed and the old tab is unhighlighted, so the container never holds
            // two sets.
            if (fragments != null) {
                FragmentTransaction oldTrx = fragmentManager.beginTransaction();
                for (Fragment f : fragments) {
                    oldTrx.remove(f);
                }
                oldTrx.commit();
                updateFocusOutView(currentTabIndex);
            }
            currentTabIndex = 0;
            conversationFragment = new ConversationFragment();

            // The other role's main fragment field is set to null, so updateLeftPoint,
            // getCourseList and the reload branch skip it.
            BaseFragment mainFragment = null;
            if (TextUtils.equals(role, "PROFESSOR")) {
                mainFragment = expertFragment = new ExpertFragment();
                if (teacherFragment != null) {
                    teacherFragment = null;
                }
            } else {
                mainFragment = teacherFragment = new TeacherFragment();
                if (expertFragment != null) {
                    expertFragment = null;
                }
            }
            // This local variable has the same name as the field; writing this.managementFragment
            // updates the field while the local variable feeds the array.
            BaseFragment managementFragment;
            if (role.equals("PROFESSOR")) {
                managementFragment = this.managementFragment = new ManagementFragment();
                managerTeacherFragment = null;
            } else {
                managementFragment = managerTeacherFragment = new ManagerTeacherFragmentForNew();
                this.managementFragment = null;
            }

            resourceTabFragment = ResourceTabFragment.newInstance("");

            // The array order must match mTabs, because the tab index is used to index both.
            fragments = new Fragment[]{mainFragment, managementFragment, conversationFragment, resourceTabFragment};

            for (int i = 0; i < mTabs.length; i++) {
                mTabs[i].setOnClickListener(onClickListener);
                ((ImageView) mTabs[i].findViewById(R.id.navigationIcon)).setBackgroundResource(menuicon[i]);
                ((TextView) mTabs[i].findViewById(R.id.navigationText)).setText(menutext[i]);
            }

            FragmentTransaction trx;

            fragmentManager = getSupportFragmentManager();
            trx = fragmentManager.beginTransaction();

            // All four fragments are added hidden and only tab 0 is shown; later switches just
            // hide and show, never add again.
            for (int i = 0; i < fragments.length; i++) {
                trx.add(R.id.fr_container, fragments[i]);
                trx.hide(fragments[i]);
            }
            trx.show(fragments[0]);
            trx.commit();

            // focus the first tab
            updateFocusView(0);
        } else {
            // fragments already exist, only reload their data
            if (role.equals("PROFESSOR")) {
                if (expertFragment != null) {
                    expertFragment.loadData();
                }
                if (managementFragment != null) {
                    managementFragment.loadData();
                }
            } else {
                if (teacherFragment != null) {
                    teacherFragment.loadData();
                }
                if (managerTeacherFragment != null) {
                    managerTeacherFragment.loadData();
                }
            }
            conversationFragment.loadData();
            resourceTabFragment.loadData();
            leftFragment.updateData();
        }

        // Runs on both branches; only the early return with no stored user skips the course
        // reload.
        getPresenter().getAllCourses();
    }

    /**
     * Goes through performClick so the switch uses onClickListener's transaction and highlighting.
     * It does nothing before initView has created mTabs, or when index is 4 or more.
     */
    public void switchTabIndex(int index) {
        if (index < 4 && mTabs != null) {
            mTabs[index].performClick();
        }
    }

    /**
     * visible is a View visibility constant applied to the tab's groupNew dot. For tab 1 it also
     * goes to ManagementFragment, which exists only for the PROFESSOR role.
     */
    public void updatePoint(int index, int visible) {
        mTabs[index].findViewById(R.id.groupNew).setVisibility(visible);
        switch (index) {
            case 1:
                if (managementFragment != null) {
                    managementFragment.updateWorkPoint(visible);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same visibility to the left menu and to each fragment that exists for the current
     * role.
     */
    public void updateLeftPoint(int visible) {
        leftFragment.setRedPotinVisiblity(visible);
        if (managementFragment != null)
            managementFragment.setRedPotinVisiblity(visible);
        conversationFragment.setRedPotinVisiblity(visible);
        if (teacherFragment != null)
            teacherFragment.setRedPotinVisiblity(visible);
        if (expertFragment != null)
            expertFragment.setRedPotinVisiblity(visible);
        resourceTabFragment.setRedPotinVisiblity(visible);
    }

	/**
	 * Refreshes the left menu only when the event carries a non-empty name that differs from the
	 * one the menu shows. For example, if both are "A", nothing happens.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventBusEvents.UpdateStuNameEvent message) {
        String name = message.getName();
        if (!TextUtils.isEmpty(name) && !name.equals(leftFragment.getManagerName())) {
            leftFragment.updateData();
        }
    }

	/**
	 * An event with no info is ignored; otherwise the teacher title, when that fragment exists,
	 * and the left menu are refreshed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusClassInfo(EventBusEvents.UpdateStuClassInfoEvent message) {
        if (message.getInfo() != null) {
            if (teacherFragment != null) {
                teacherFragment.setTitleClassName();
            }
            leftFragment.updateData();
        }
    }

    /**
     * Marks the tab's icon and label as selected, which is the only tab highlight this class sets;
     * updateFocusOutView clears it.
     */
    private void updateFocusView(int index) {
        ImageView iconView = (ImageView) mTabs[index].findViewById(R.id.navigationIcon);
        TextView textView = (TextView) mTabs[index].findViewById(R.id.navigationText);
        iconView.setSelected(true);
        textView.setSelected(true);
    }

    private void updateFocusOutView(int index) {
        ImageView iconView = (ImageView) mTabs[index].findViewById(R.id.navigationIcon);
        TextView textView = (TextView) mTabs[index].findViewById(R.id.navigationText);
        iconView.setSelected(false);
        textView.setSelected(false);
    }

    /**
     * Back sends the whole task to the background instead of finishing, so the activity and its
     * fragments stay alive; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog title is "V" plus version_code, so "12" becomes "V12". The button always starts
     * the download, but it closes the dialog only when update_method is "free"; otherwise the
     * dialog stays on screen.
     */
    public void onNewVersion(String version_name, String update_method, final String download_apk_url, String version_code) {

        boolean isFree = "free".equals(update_method);
        UpdateApkManager.getInstance().showUpdateDialog(MainActivity.this, "V" + version_code, version_name, "立即更新", isFree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downNewVersion(download_apk_url);
                if (isFree) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    /**
     * Undoes what onCreate set up. Every step tolerates an early return from onCreate: the group
     * listener is null-checked, and unregisterBroadcastReceiver checks its manager.
     * unregisterReceiver throws for a receiver that was never registered, so that call is wrapped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatWindow.destoryAllResource();
        if (groupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(groupListener);
        }
        if (exceptionBuilder != null) {
            if (exceptionDialog != null) {
                exceptionDialog.dismiss();
                exceptionDialog = null;
            }
            exceptionBuilder = null;
            isExceptionDialogShow = false;
        }
        unregisterBroadcastReceiver();
        try {
            unregisterReceiver(internalDebugReceiver);
        } catch (Exception e) {
        }
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
    }

    /**
     * Shared state of the logout dialog. isExceptionDialogShow stays true from showExceptionDialog
     * until OK is pressed or the activity is destroyed, which blocks a second dialog.
     */
    private AlertDialog.Builder exceptionBuilder;
    private AlertDialog exceptionDialog;
    private boolean isExceptionDialogShow = false;

    /**
     * Checks the flags in priority order: conflict, then account_removed, then tim_expire. At most
     * one dialog is shown, and none while one is already up.
     */
    private void showExceptionDialogFromIntent(Intent intent) {
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("tim_expire", false)) {
            showExceptionDialog("tim_expire");
        }
    }

    /**
     * Sets the flag and logs out of the chat helper even when the activity is finishing. The
     * dialog cannot be cancelled, so only OK closes it; OK exits the app, opens login and
     * finishes. isConflict becomes true for every type, so if the activity is recreated, onCreate
     * goes straight to login.
     */
    private void showExceptionDialog(String type) {
        isExceptionDialogShow = true;
        F2fEaseHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MainActivity.this.isFinishing()) {
            try {
                if (exceptionBuilder == null)
                    exceptionBuilder = new AlertDialog.Builder(MainActivity.this);
                exceptionBuilder.setTitle(st);
                exceptionBuilder.setMessage(getExceptionMessageId(type));
                exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        TApplication.getInstance().exit();
                        TApplication.getInstance().startLogin(MainActivity.this);
                        finish();
                    }
                });
                exceptionBuilder.setCancelable(false);
                exceptionDialog = exceptionBuilder.create();
                exceptionDialog.show();
                isConflict = true;
            } catch (Exception e) {
            }
        }

    }

    /**
     * Maps a type to its message string; any unknown type falls back to the network-error text.
     */
    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        } else if (exceptionType.equals("tim_expire")) {
            return R.string.user_sig_ex;
        }
        return R.string.Network_error;
    }

    /**
     * Only contact deletion has behaviour. On the UI thread, if the open chat is with the removed
     * user, it shows a toast naming that user and closes the chat screen.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (ChatActivity.mActivityInstance != null && ChatActivity.mActivityInstance.toChatUsername != null &&
                            username.equals(ChatActivity.mActivityInstance.toChatUsername)) {
                        String removedText = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, ChatActivity.mActivityInstance.getToChatUsername() + removedText, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.mActivityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onFriendRequestAccepted(String username) {
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    }

    /**
     * register group change listener
     */
    private void registerBroadcastReceiver() {
        // The filter registers four actions, but only destroy, remove and REFRESH have branches;
        // "action_group_changed" matches none, so it does nothing.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction("action_group_remove");
        intentFilter.addAction("action_group_destory");
        intentFilter.addAction("action_group_REFRESH");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("action_group_destory")) {
                    //群被解散
                    String groupId = intent.getStringExtra("groupID");
                    if (conversationFragment != null) {
                        conversationFragment.deleteConversationByGroupId(groupId);
                    }
                } else if (action.equals("action_group_remove")) {
                    //被移出群
                    String groupId = intent.getStringExtra("groupID");
                    // A removal deletes the conversation only when the list holds the current IM
                    // user; a missing list changes nothing.
                    ArrayList<String> memberList = (ArrayList<String>) intent.getSerializableExtra("memberList");
                    if (memberList != null && memberList.contains(TimImUtils.INSTANCE.getLoginUserId())) {
                        if (conversationFragment != null) {
                            conversationFragment.deleteConversationByGroupId(groupId);
                        }
                    }
                } else if (action.equals("action_group_REFRESH")) {
                    //刷新群会话
                    String groupId = intent.getStringExtra("groupID");
                    if (conversationFragment != null) {
                        conversationFragment.refreshConversationByGroupId(groupId);
                    }
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * unregister group change listener
     */
    private void unregisterBroadcastReceiver() {
        // broadcastManager is null when onCreate returned before registering, so there is nothing
        // to unregister.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Sends a "refresh" local broadcast from the UI thread. This activity's receiver does not
     * listen for that action, and the call requires broadcastManager to exist.
     */
    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                broadcastManager.sendBroadcast(new Intent("refresh"));
            }
        });
    }

    /**
     * Caps the badge text: 150 shows "99+", 5 shows "5", and zero or a negative count hides the
     * badge.
     */
    public void updateUnreadLabel(int count) {
        LogUtil.e("未读消息count==" + count);
        if (count > 0) {
            if (count > 99) {
                unreadLabel.setText("99+");
            } else {
                unreadLabel.setText(count + "");
            }
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Both flags are written in onSaveInstanceState and read in onCreate to send a recreated
     * activity to login; showExceptionDialog sets isConflict.
     */
    public boolean isConflict = false;
    private boolean isCurrentAccountRemoved = false;

    /**
     * The flags are added before super, so they are saved with the rest of the state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * A result code of 789 from any request reloads TeacherFragment's data when it exists; all
     * other results are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 789) {
            if (teacherFragment != null)
                teacherFragment.loadData();
        }
    }

    /**
     * The role picks the source: PROFESSOR uses ExpertFragment's list, while other roles use the
     * presenter's all-courses list, but only once TeacherFragment exists. If the needed fragment
     * is missing, a new empty list is returned.
     */
    public List<CoursesBean> getCourseList() {
        UserBean bean = PreferencesHelper.getInstance().getBean(UserBean.class);
        String role = bean.getRole();
        if ("PROFESSOR".equals(role)) {
            if (expertFragment != null) {
                return expertFragment.getDataList();
            }
        } else {
            if (teacherFragment != null) {
                return getALLCourses();
            }
        }
        return new ArrayList<>();
    }

    public List<CoursesBean> getALLCourses() {
        return getPresenter().getAllCoursesList();
    }

    public TextView getUnreadLabel() {
        return unreadLabel;
    }

    /**
     * Stores the token for getRoomToken, replacing any earlier one.
     */
    public void onSucceddForRoomToken(String token) {
       this.mRoomToken = token;
    }
    public String getRoomToken(){
        return mRoomToken;
    }

    /**
     * Passes the bean's live value to the listener when one is set; otherwise the result is
     * ignored.
     */
    public void onSueecssForSwitch(SwitchBean bean) {
        if(mLiveSwitchListener!=null){
            mLiveSwitchListener.onLiveSwitch(bean.getLive());
        }
    }

    /**
     * A null result or any alter value other than 1 does nothing. With 1, a privacy dialog for the
     * given URL opens. Agreeing shows a loading view and sends the policy version to the
     * presenter; refusing finishes this activity and every activity the application tracks.
     */
    public void policyResult(final PolicyResult policyResult) {
        if(policyResult == null) {
            return;
        }
        if(policyResult.getAlter() == 1) {
            PrivacyManager.Builder(this).setUrl(policyResult.getPrivacyPolicyUrl()).setAgreeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showNetLoadingView(MainActivity.this);
                    getPresenter().policyAgree(policyResult.getPrivacyPolicyVersion());
                }
            }).setRefuseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    BaseApplication.getInstance().finishAll();
                }
            }).build().show();
        }
    }
}
