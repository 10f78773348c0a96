package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.factory.eventbus.PushNotificationsBus;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.group.NotDisturbListActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@RequiresPresenter(ConversationPresenter.class)
public class ConversationFragment extends BaseFragment<ConversationPresenter>
        implements ConversationListFragment.OnForbibListener {

    @BindView(com.open.face2facemanager.R.id.right_tv)
    TextView tv_toTxl;
    @BindView(com.open.face2facemanager.R.id.new_point)
    ImageView new_point;

    @BindView(com.open.face2facemanager.R.id.order_content)
    FrameLayout orderContent;
    public ConversationListFragment conversationListFragment = null;

    public void updateGroupListInfo(List<ChatGroupItem> data) {
        if (conversationListFragment != null) {
            conversationListFragment.addGroupInfoIntoMap(data);
        }
    }

    @BindView(com.open.face2facemanager.R.id.rl_headtop)
    View mTitleLayout;

    @BindView(com.open.face2facemanager.R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.toggle_iv)
    SimpleDraweeView iv_toggle;

    @BindView(com.open.face2facemanager.R.id.layout_tishi)
    RelativeLayout layout_tishi;

    private AvatarHelper avatarHelper = new AvatarHelper();

    private Unbinder unbinder;

    @Override
    protected int createViewByLayoutId() {
        return com.open.face2facemanager.R.layout.fragment_conversation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getView());

        title_tv.setText("讨论");
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mMainActivity = ((MainActivity) getActivity());
                ScreenUtils.closeKeybord(getActivity());
                mMainActivity.toggle();
            }
        });
        createChild();

        ConversationFragment.this.getPresenter().getGroupList();

        tv_toTxl.setText("通讯录");
        tv_toTxl.setVisibility(View.VISIBLE);

        tv_toTxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(com.open.face2facemanager.R.string.id_contact1_click));

                Intent intent = new Intent(mContext, AddressBookActivity.class);
                startActivity(intent);
            }
        });
        initImmersionBar();
        initPushSetting();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EaseUserUtils.clearCache();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushNotificationsBus(PushNotificationsBus event) {
        initPushSetting(); //开启通知，取消提示语
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //解决状态栏和布局重叠问题
        mImmersionBar.titleBar(mTitleLayout).init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f).init();
    }

    private void initPushSetting() {
        if (layout_tishi == null) {
            return;
        }
        if (PreferencesHelper.getInstance().getPushMessageTiShi() == 1) {
            layout_tishi.setVisibility(View.VISIBLE);
            layout_tishi.findViewById(com.open.face2facemanager.R.id.go_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NotDisturbListActivity.class);
                    startActivity(intent);
                    PreferencesHelper.getInstance().putPushMessageTiShi(2);
                    layout_tishi.setVisibility(View.GONE);
                }
            });

        } else {
            layout_tishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            avatarHelper.initAvatarNoClick(mContext, iv_toggle, userBean.getMiniAvatar(), userBean.getRole());
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        initPushSetting();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    public void setRedPotinVisiblity(int visiblity) {
        if (new_point != null) {
            new_point.setVisibility(visiblity);
        }
    }

    public void refresh() {
        if (conversationListFragment != null) {
            conversationListFragment.refresh();
        }
    }

    private void createChild() {
        conversationListFragment = new ConversationListFragment();
        conversationListFragment.setOnForbibListener(ConversationFragment.this);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(com.open.face2facemanager.R.id.order_content, conversationListFragment);
        ft.commit();
    }

    @Override
    public void onForbibListener(String forbib,String groupId) {
        getPresenter().discussForbib(forbib,groupId);

        if ("true".equals(forbib)) {
            TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(com.open.face2facemanager.R.string.id_discuss_shutUp_click));
        } else {
            TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(com.open.face2facemanager.R.string.id_discuss_abolitionOfTheBan_click));
        }
    }

    public void forbibSuccess(int forbibType,List<ChatGroupForbibBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (forbibType == 1) {
            ToastUtils.show(getActivity(), "已禁言");
        } else {
            ToastUtils.show(getActivity(), "已取消禁言");
        }

        ChatGroupForbibBean chatGroupForbibBean = data.get(0);
        String userId = TApplication.getInstance().getUid();
        String clazzId = TApplication.getInstance().getClassId();
        String groupId = chatGroupForbibBean.getImId();
        int status = chatGroupForbibBean.getBanned();
        long expireTime = chatGroupForbibBean.getExpireTime();
        LogUtil.i("ConversationFragment", "san userId = " + userId + " clazzId = " + clazzId +
                " username groupId = " + groupId);
        GroupUtils.saveForbib(userId, clazzId, groupId, status, expireTime, new Action1<Integer>() {
            @Override
            public void call(Integer dbFlag) {
                if (dbFlag == 1) {
                    refresh();
                }
            }
        });
    }

    public void forbibFailed(String msg) {
        ToastUtils.show(getActivity(),msg);
    }

    public void deleteConversationByGroupId(String groupId) {
        if (conversationListFragment != null && groupId != null) {
            conversationListFragment.deleteConversationByGroupId(groupId);
        }
    }

    public void refreshConversationByGroupId(String groupId) {
        if (conversationListFragment != null && groupId != null) {
            conversationListFragment.refreshConversationByGroupId(groupId);
        }
    }

    public void updateForbibStatus(){
        if (conversationListFragment != null ) {
            conversationListFragment.updateList();
        }
    }
}
