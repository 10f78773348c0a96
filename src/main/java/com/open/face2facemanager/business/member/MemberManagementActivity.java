/*
 * Shows the management screen for one chat group passed in the intent as "currentChatGroup". The
 * screen holds a member strip, an open-until time, a notice, a do-not-disturb switch and a mute
 * switch. onCreate checks the group and asks the presenter for details: getGroupInfo for type
 * "group", getMemberManagement for type "activity". updateView takes an ActivityBean, caches the
 * group through DBManager, fills the views and wires the switches. updateTime, forbibSuccess and
 * forbibFailed apply the outcome of time and mute requests, and a child screen returning RESULT_OK
 * triggers a reload. Leaving by back key or title back goes through onBack, which hands isForbib
 * to the caller.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.MemberManagmentBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.helper.GroupAvatarHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.question.ChatGroupNoteActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.factory.bean.MemberListEventBus;
import com.open.face2facemanager.presenter.MemberManagementPresenter;
import com.open.face2facemanager.utils.AvatarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员管理
 */
@RequiresPresenter(MemberManagementPresenter.class)
public class MemberManagementActivity extends BaseActivity<MemberManagementPresenter> {
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.member_layout)
    RelativeLayout memberLayout;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.limit_time)
    TextView limitTime;
    @BindView(R.id.limit_timelayout)
    RelativeLayout limitTimelayout;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.note_layout)
    RelativeLayout noteLayout;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;
    @BindView(R.id.noaccept_switch)
    ImageView noaccept_switch;
    @BindView(R.id.forbib_switch)
    ImageView mForbibSwitch; //禁言开关

    /**
     * Full sorted member list from the last setHorizontalListData call. A member_layout click
     * posts it to MemberListActivity, so it is still null if only the class-member fallback in
     * setListDataOnView has run.
     */
    ArrayList<UserBean> sortUserBeanList;
    /**
     * Last bean given to updateView, stored even when null. The click handlers null-check it, but
     * updateTime reads it directly, so updateTime relies on updateView having stored a non-null
     * bean.
     */
    ActivityBean activeInfoBean;
    /**
     * Required intent extra. onCreate finishes the screen when it is missing, and its emobid is
     * the key for every presenter fetch.
     */
    ChatGroup currentChatGroup;
    private String TAG = this.getClass().getSimpleName();
    private mOnionRecycleAdapter mOnionRecycleAdapter;
    private View mHeadView;
    private List<UserBean> mUserBeanList;
    /**
     * Static flag read in onResume: when true, the strip is redrawn once from mUserBeanList and
     * the flag is cleared.
     */
    public static boolean refresh = false;
    boolean isContains; //是否添加组名到集合为true  移除为false
    String endtime;

    private AvatarHelper avatarHelper;
    String groupId;
    private String groupType;
    /**
     * Text picked in the date picker, either the permanent label or the date description. It is
     * kept until updateTime shows and caches it.
     */
    private String currentSelect;
    /**
     * Mute state of this group. It drives the forbib icon, it is flipped only by forbibSuccess,
     * and onBack returns it as "params1".
     */
    boolean isForbib = false;
    /**
     * Result code onBack always uses, whether or not anything changed.
     */
    public static int RESULTCODE_SCUCCEED = 0x47; // 成功  数据有改动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_management);
        // Binding must follow setContentView, because MemberManagementActivity_ViewBinding looks
        // the views up in the window's decor view and throws if a required one is missing.
        ButterKnife.bind(this);
        initTitle("管理");
        avatarHelper = new AvatarHelper();

        // A missing group ends the screen at once; the return keeps the rest of onCreate from
        // dereferencing null.
        currentChatGroup = (ChatGroup) getIntent().getSerializableExtra("currentChatGroup");
        if (EmptyUtil.isEmpty(currentChatGroup)) {
            ToastUtils.showShort("讨论组对象为空");
            finish();
            return;
        }

        groupType = currentChatGroup.groupType;
        if (EmptyUtil.isEmpty(groupType)) {
            ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
            finish();
            return;
        }

        // The loading view is dismissed at the end of updateView. Only "group" and "activity"
        // start a request.
        DialogManager.getInstance().showNetLoadingView(mContext);
        if ("group".equals(groupType)) { //组对象详情
            noteLayout.setVisibility(View.GONE);  //组没有公告  隐藏
            getPresenter().getGroupInfo(currentChatGroup.emobid);

        } else if ("activity".equals(groupType)) { //活动对象详情
            noteLayout.setVisibility(View.VISIBLE);
            getPresenter().getMemberManagement(currentChatGroup.emobid);
        }

        LogUtil.i(TAG, "groupType = " + groupType);
    }

    @Override
    protected void defaultHanderBack() {
        // onBack sets the result and finishes before the base handling runs.
        onBack();
        super.defaultHanderBack();
    }

    /**
     * Rebuilds the whole screen from one ActivityBean: caches the group, fills the labels, builds
     * the member strip with its add/remove header, and sets up both switches from saved state.
     */
    public void updateView(ActivityBean data) {
        this.activeInfoBean = data;
        if (data == null) {
            ToastUtils.showShort("数据为空，请稍后重试");
            return;
        }
        groupId = data.getImId();
        endtime = data.getEndTime();
        mUserBeanList = data.getUserList();
        // Declared final so the header click listeners can capture it and send it to the member
        // screens as "params3".
        final long groupInViteCode = data.getIdentification();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(layoutManager);
        contentText.setText(data.getContent());
        String name = activeInfoBean.getTitle();
        // Caches the group locally, using the title as name and falling back to getName() when the
        // title is empty. The identification is stored as text, together with the caller's
        // chatable flag, the current class id and the group type.
        DBManager.saveChatGroup(TextUtils.isEmpty(name)?
                activeInfoBean.getName():name, activeInfoBean.getEndTime(), activeInfoBean.getImId(),
                activeInfoBean.getUserList(), activeInfoBean.getIdentification() + "", activeInfoBean.getCourseId(),
                currentChatGroup.chatable, TApplication.getInstance().clazzId,groupType);
        GroupAvatarHelper.loadGroupAvatarForce(currentChatGroup);

        // An empty end time means the group never closes, so the permanent label is shown instead
        // of a date.
        if (TextUtils.isEmpty(data.getEndTime())) {
            limitTime.setText("永久开放");
        } else {
            limitTime.setText(data.getEndTime());
        }

        // Header with the add and remove tiles. It is only attached to the adapter when the
        // condition further down holds.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.membermanagment_item_head, null);

        View mAddmemberLayout = mHeadView.findViewById(R.id.member_add_layout);


        View mSubtractMemberLayout = mHeadView.findViewById(R.id.member_subtract_layout);
        mAddmemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(MemberManagementActivity.this, getResources().getString(R.string.id_add_sutdent));
                // Groups of type "group" cannot change members here; a hint is shown instead of
                // opening the member screen.
                if ("group".equals(groupType)) { // 如果是分组群
                    ToastUtils.show(MemberManagementActivity.this, getResources().getString(R.string.fenzu_group_hint));
                } else {
                    Intent intent = new Intent(MemberManagementActivity.this, MoreMemberActivity.class);
                    // Only the student subset picked by the presenter is passed on. Request code 1
                    // does not matter, since onActivityResult reloads on any RESULT_OK.
                    intent.putExtra("params2", (Serializable) getPresenter().getUserForStudent(mUserBeanList));
                    intent.putExtra("params3", groupInViteCode);
                    startActivityForResult(intent, 1);
                }
            }
        });

        mSubtractMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(MemberManagementActivity.this, getResources().getString(R.string.id_reduce_student));
                if ("group".equals(groupType)) { // 如果是分组群
                    ToastUtils.show(MemberManagementActivity.this, getResources().getString(R.string.fenzu_group_hint));
                } else {
                    Intent intent = new Intent(MemberManagementActivity.this, LessMemberActivity.class);
                    intent.putExtra("params2", (Serializable) getPresenter().getUserForStudent(mUserBeanList));
                    intent.putExtra("params3", groupInViteCode);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Starts with no rows; setListDataOnView fills it just below.
        mOnionRecycleAdapter = new mOnionRecycleAdapter(R.layout.membermanagment_item, new ArrayList<>());
        // The header is added only when members exist and isProfessorCreate is false, that is,
        // when the viewer is not a professor or is the professor who created the group.
        if (mUserBeanList != null&& !mUserBeanList.isEmpty()) {
            //当前教授不是创建者时 成员管理列表 不显示 +号 和 -号
            if (!isProfessorCreate(data)) {
                mOnionRecycleAdapter.addHeaderView(mHeadView, -1, 0, 0);
            }
        }
        setListDataOnView(mUserBeanList);
        // The arrow marks the time row as editable. The limit_timelayout click applies the same
        // creator check before opening the picker.
        if (activeInfoBean != null && data.getCreateUserId() == TApplication.getInstance().userId) {
            right_arrow.setVisibility(View.VISIBLE);
        } else {
            right_arrow.setVisibility(View.GONE);

        }
        mOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        memberList.setAdapter(mOnionRecycleAdapter);
//        查询免打扰集合中是否包含此组id
        isContains = GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId).contains(groupId);
        if (isContains) {
            noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_close);
        } else {
            noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_open);
        }
        noaccept_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the stored set are changed first, then the flag is flipped. The
                // notifier is refreshed so the new setting applies to incoming messages.
                if (isContains) {
                    noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_open);
                    GroupUtils.removeUnNotify(groupId, TApplication.getInstance().getUserId_2());
                } else {

                    noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_close);
                    GroupUtils.addUnNotify(groupId, TApplication.getInstance().getUserId_2());

                }
                isContains = !isContains;
                if (F2fEaseHelper.getInstance().getNotifier() != null) {
                    F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                }
            }
        });

        //禁言开关
        isForbib = GroupUtils.isForbib(TApplication.getInstance().getUid(),TApplication.getInstance().getClassId(),groupId);
        if (isForbib) {
            mForbibSwitch.setBackgroundResource(R.mipmap.icon_discussion_open);//已禁言
        } else{
            mForbibSwitch.setBackgroundResource(R.mipmap.icon_discussion_close);//未禁言
        }
        mForbibSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (StrUtils.isFastClick(2000)) {
                    if (isForbib) { //取消禁言
                        getPresenter().discussForbib("false",groupId);
                        TongjiUtil.tongJiOnEvent(MemberManagementActivity.this, getResources().getString(R.string.id_discussManage_abolitionOfTheBan_click));
                    } else { //禁言
                        getPresenter().discussForbib("true",groupId);
                        TongjiUtil.tongJiOnEvent(MemberManagementActivity.this, getResources().getString(R.string.id_discussManage_shutUp_click));

                        // Only the mute direction changes the icon before the server answers.
                        // forbibSuccess confirms it, and forbibFailed redraws it from isForbib.
                        mForbibSwitch.setBackgroundResource(R.mipmap.icon_discussion_open);
                    }
                }else {
                    Toast.makeText(mContext, "操作太频繁，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * Picks the data source for the strip. With no group members, the class members for
     * TApplication's clazzId are used. For example, 9 class members give "9人" and the first 6
     * tiles. This fallback leaves mUserBeanList and sortUserBeanList unchanged.
     */
    public void setListDataOnView(List<UserBean> userBeanList) {
        if (userBeanList == null || userBeanList.isEmpty()) {
            //获取群组所对应班级的信息
            List<UserBean> classMemberList = GroupUtils.getAllTypeClazzMembers(TApplication.getInstance().clazzId);
            if (classMemberList == null || classMemberList.isEmpty()) {
                return;
            }
            memberCount.setText(classMemberList.size() + "人");
            List<UserBean> sortClassMemberList = classMemberList;
            if (classMemberList.size() > 6) {
                sortClassMemberList = classMemberList.subList(0, 6);
            }

            // Guarded because onResume can call this before updateView has created the adapter.
            if (mOnionRecycleAdapter != null) {
                mOnionRecycleAdapter.setNewData(sortClassMemberList);
            }
            return;
        }
        setHorizontalListData(userBeanList);
    }

    /**
     * Stores the list, sorts it with GroupUtils, and shows the full count while the strip gets at
     * most 6 tiles. For example, 8 members give "8人" and the first 6 sorted members. subList is a
     * view backed by sortUserBeanList, not a copy.
     */
    public void setHorizontalListData(List<UserBean> userBeanList) {
        mUserBeanList = userBeanList;
        sortUserBeanList = GroupUtils.getSortUserBeanList(userBeanList);
        memberCount.setText(sortUserBeanList.size() + "人");
        //横向列表最多显示6个成员
        List<UserBean> showList = sortUserBeanList;
        if (sortUserBeanList.size() > 6) {
            showList = sortUserBeanList.subList(0, 6);
        }

        if (mOnionRecycleAdapter != null) {
            mOnionRecycleAdapter.setNewData(showList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            setListDataOnView(mUserBeanList);
            refresh = false;
        }
    }

    /**
     * The three rows are routed here by the click listeners in
     * MemberManagementActivity_ViewBinding.
     */
    @OnClick({R.id.limit_timelayout, R.id.member_layout, R.id.note_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_layout:
                startActivity(new Intent(mContext, MemberListActivity.class));
                //传递成员list
                MemberListEventBus memberListEventBus = new MemberListEventBus();
                memberListEventBus.setMemberList(sortUserBeanList);
                // The post is sticky, so MemberListActivity still receives the list if it
                // registers after this call returns.
                EventBus.getDefault().postSticky(memberListEventBus);

                break;
            case R.id.limit_timelayout:
                // Only the creator may change the open-until time.
                if (activeInfoBean != null && activeInfoBean.getCreateUserId() == TApplication.getInstance().userId) {
                    selectTime();
                }
                break;
            case R.id.note_layout:
                if (activeInfoBean != null) {
                    Intent intent2 = new Intent(mContext, ChatGroupNoteActivity.class);
                    long courseId = activeInfoBean.getCourseId();
                    intent2.putExtra("intentCourseId", courseId);
                    intent2.putExtra("params1", activeInfoBean.getIdentification());
                    startActivity(intent2);
                }

                break;
        }
    }

    /**
     * Opens a date picker with a centre option for permanent opening. Choosing permanent sends an
     * empty end time, while a date sends its description; either way the text is kept in
     * currentSelect for updateTime.
     */
    private void selectTime() {
        DayPickerPopWin mDayPickerWindow = new DayPickerPopWin
                .Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String postPermanent) {
                DialogManager.getInstance().showNetLoadingView(mContext);
                if (!TextUtils.isEmpty(postPermanent)) {
                    currentSelect = postPermanent;
                    getPresenter().updateTime(activeInfoBean.getIdentification() + "", "");
                } else {
                    currentSelect = dateDesc;
                    getPresenter().updateTime(activeInfoBean.getIdentification() + "", dateDesc);
                }
            }
        })
                .textCentre("永久开放")
                .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5)))
                .setCurrentValidate(true)
                .build();
        mDayPickerWindow.showPopWin(this);
    }

    /**
     * Runs after a successful time change: shows the chosen text and re-caches the group with it
     * as end time. The RESULT_OK set here is replaced if onBack later calls setResult, since the
     * last call before finishing is the one delivered.
     */
    public void updateTime() {
        DialogManager.getInstance().dismissNetLoadingView();
        showToast("修改时间成功");
        limitTime.setText(currentSelect);
        String name2 = activeInfoBean.getTitle();
        DBManager.saveChatGroup(TextUtils.isEmpty(name2)?
                        activeInfoBean.getName():name2, currentSelect, activeInfoBean.getImId(),
                activeInfoBean.getUserList(), activeInfoBean.getIdentification() + "", activeInfoBean.getCourseId(),
                currentChatGroup.chatable, TApplication.getInstance().clazzId, groupType);
        //告诉上层刷新 公告 课程
        setResult(RESULT_OK, new Intent(mContext, ChatActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen reporting RESULT_OK, whatever its request code, triggers a fresh fetch
        // for this group.
        if (resultCode == RESULT_OK) { // 数据有改动 再调一次接口
            getPresenter().getMemberManagementAgain(currentChatGroup.emobid);
        }
    }

    /**
     * Binds each member row to an avatar and a name. Members are shown through the
     * MemberManagmentBean getters.
     */
    class mOnionRecycleAdapter<P extends MemberManagmentBean> extends OnionRecycleAdapter<P> {

        public mOnionRecycleAdapter(@LayoutRes int layoutResId, @Nullable List<P> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, P item) {
            // The avatar is built from the mini avatar URL, the member's identification, the
            // current class id and the member's role.
            avatarHelper.initAvatar((SimpleDraweeView) holder.getView(R.id.member_icon),
                    item.getMiniAvatar(), item.getIdentification()+"",
                    TApplication.getInstance().clazzId+"", item.getRole() );

            TextView member_name = holder.getView(R.id.member_name);
            member_name.setText(item.getName());
        }

        /**
         * Reads the row at pos from the adapter's data and casts it to MemberManagmentBean for its
         * emobid.
         */
        public String getEmoid(int pos) {
            MemberManagmentBean item = (MemberManagmentBean) getData().get(pos);
            return item.getEmobid();
        }


    }

    /**
     * True only when a logged-in user has role "PROFESSOR" and is not the group's creator. It is
     * false when no login bean exists.
     */
    private boolean isProfessorCreate(ActivityBean activityBean) {
        UserBean loginbean = TApplication.getInstance().loginbean;
        if (loginbean != null && loginbean.getRole().equals("PROFESSOR")) {
            if (activityBean.getCreateUserId() != loginbean.getIdentification()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns isForbib under RESULTCODE_SCUCCEED and closes the screen. Both back paths lead here,
     * so the caller always gets the current mute state.
     */
    private void onBack() {
        Intent data = new Intent();
        data.putExtra("params1", isForbib);
        setResult(RESULTCODE_SCUCCEED, data);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release with no repeats and then consumed, so onBack's result
        // replaces the default back handling. Key presses and repeated releases go to the base
        // class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (event.getRepeatCount() == 0) {
                        onBack();
                        return true;
                    }
                    break;
                case KeyEvent.ACTION_DOWN:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    //禁言成功
    public void forbibSuccess(int forbibType , List<ChatGroupForbibBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (forbibType == 1) { //禁言
            ToastUtils.show(this,"已禁言");
            mForbibSwitch.setBackgroundResource(R.mipmap.icon_discussion_open);
            isForbib = true;
        } else { //取消禁言
            ToastUtils.show(this,"已取消禁言");
            mForbibSwitch.setBackgroundResource(R.mipmap.icon_discussion_close);
            isForbib = false;

        }

        ChatGroupForbibBean bean = list.get(0);
        GroupUtils.saveForbib(TApplication.getInstance().getUid(),
                TApplication.getInstance().getClassId(),
                bean.getImId(),
                bean.getBanned(),
                bean.getExpireTime());
    }

    /**
     * isForbib is untouched here, so it still holds the state from before the click.
     */
    public void forbibFailed(String message){
        ToastUtils.show(this,message);
        // Turns back the icon that the click set before the answer.
        mForbibSwitch.setBackgroundResource(isForbib ? R.mipmap.icon_discussion_open : R.mipmap.icon_discussion_close);
    }

}
