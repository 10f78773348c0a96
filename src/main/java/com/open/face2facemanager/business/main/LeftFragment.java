/*
 * Shows the stored user's avatar, name, role, current class name and app version, and routes taps
 * on its entries to other screens. ButterKnife injects the views in onViewCreated, and updateData
 * refills them from PreferencesHelper on every onResume. Android calls onResume after
 * onViewCreated, so the fields are bound before they are used. The PROFESSOR role sees the class
 * switch button and class info but not the help entry, and every other role sees the reverse.
 * onClick handles all ten bound click ids in one switch, mostly by starting an activity, some
 * after logging an event through TongjiUtil.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.helper.ErCodeActivity;
import com.open.face2facecommon.factory.helper.HelperActivity;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.group.MySpeakListActivity;
import com.open.face2facemanager.business.group.NotDisturbListActivity;
import com.open.face2facemanager.business.message.MessageActivity;
import com.open.face2facemanager.business.user.MyPersonalPageActivity;
import com.open.face2facemanager.business.user.SettingActivity;
import com.open.face2facemanager.business.user.SwitchClassActivity;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

public class LeftFragment extends BaseFragment {
    @BindView(R.id.btn_changeclazz)
    TextView btnChangeclazz;
    @BindView(R.id.imgPic)
    SimpleDraweeView imgPic;
    @BindView(R.id.personal)
    TextView personal;
    @BindView(R.id.tv_clazzinfo)
    TextView tvClazzinfo;
    @BindView(R.id.top_role_tv)
    TextView top_role_tv;
    @BindView(R.id.iv_point_comment)
    View iv_point_comment;
    @BindView(R.id.ll_message)
    RelativeLayout llMessage;
    @BindView(R.id.rl_userbg)
    RelativeLayout rlUserbg;
    @BindView(R.id.ll_mytopic)
    LinearLayout llMytopic;
    @BindView(R.id.version_tv)
    TextView version_tv;
    /**
     * Last user read by updateData; it is null until then or when none is stored, and
     * getManagerName and the class switch click read it.
     */
    UserBean userBean;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_help_layout)
    LinearLayout llHelpLayout;
    @BindView(R.id.ll_push_layout)
    LinearLayout ll_push_layout;
    /**
     * Created once per fragment instance and reused for every avatar refresh.
     */
    AvatarHelper avatarHelper;

    public LeftFragment() {
        this.avatarHelper = new AvatarHelper();
    }

    protected int createViewByLayoutId() {
        return R.layout.layout_left;
    }

    /**
     * Refreshing on every resume picks up user and class data that was saved while another screen
     * was in front.
     */
    public void onResume() {
        super.onResume();
        this.updateData();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here fills the @BindView fields before onResume calls updateData.
        ButterKnife.bind(this, this.getView());
    }

    public void updateData() {
        this.userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        // With no stored user the method returns right after this check, leaving every view as it
        // was, including the version text.
        if (this.userBean != null) {
            this.avatarHelper.initAvatarNoClick(this.mContext, this.imgPic, this.userBean.getMiniAvatar(), this.userBean.getRole());
        } else {
            return;
        }

        this.personal.setText(this.getManagerName());
        // Putting the constant first means a null role falls to the else branch, which hides the
        // switch button and class info.
        if ("PROFESSOR".equals(this.userBean.getRole())) {
            this.btnChangeclazz.setVisibility(View.VISIBLE);
            this.tvClazzinfo.setVisibility(View.VISIBLE);
        } else {
            this.btnChangeclazz.setVisibility(View.GONE);
            this.tvClazzinfo.setVisibility(View.GONE);
        }

        ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        // When no class is stored, the class text keeps whatever it showed before.
        if (!EmptyUtil.isEmpty(classEntity)) {
            this.tvClazzinfo.setText(classEntity.name);
        }

        CommonUtils.setRole(this.top_role_tv, this.userBean.getRole());
        // Help is hidden for PROFESSOR and shown otherwise, the reverse of the switch button
        // above.
        if ("PROFESSOR".equals(this.userBean.getRole())) {
            this.llHelpLayout.setVisibility(View.GONE);
        } else {
            this.llHelpLayout.setVisibility(View.VISIBLE);
        }
        // Fills the left_version format with the current year from DateUtil and the app version
        // from TApplication.
        version_tv.setText(this.getString(R.string.left_version, DateUtil.getYyyy(), TApplication.getInstance().getVersion()));
    }

    /**
     * Needs userBean loaded; updateData calls it only after its null check.
     */
    public String getManagerName() {
        return userBean.getName();
    }


    /**
     * The argument goes straight to setVisibility, so callers must pass a View visibility
     * constant: View.GONE (8) hides the dot and View.VISIBLE (0) shows it, while a raw count is
     * not one of those constants.
     */
    public void setRedPotinVisiblity(int talkNewCount) {
        iv_point_comment.setVisibility(talkNewCount);
    }


    /**
     * All ten ids land in this one method, and the switch picks the action by the tapped view's
     * id.
     */
    @OnClick({R.id.imgPic, R.id.rl_userbg, R.id.ll_message, R.id.ll_mytopic, R.id.btn_changeclazz, R.id.ll_help_layout
            ,R.id.ll_push_layout, R.id.ll_setting, R.id.ll_feedback, R.id.trial_layout})
    public void onClick(View view) {
        Intent intent;
        String url;
        switch (view.getId()) {
            case R.id.btn_changeclazz:
                // Passes the loaded user as the USER extra; this button is visible only for
                // PROFESSOR.
                Intent intent1 = new Intent(mActivity, SwitchClassActivity.class);
                intent1.putExtra("USER", userBean);
                mActivity.startActivity(intent1);
                break;
            case R.id.imgPic:
                // No break here: after logging the avatar event this case falls through to
                // rl_userbg. Both taps open the personal page, but only an avatar tap is logged.
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_headportrait_view));
            case R.id.rl_userbg:
                Intent intent2 = new Intent(mActivity, MyPersonalPageActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_message:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_message_view));
                Intent intent3 = new Intent(mActivity, MessageActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_mytopic:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_post_view));
                Intent intent4 = new Intent(mActivity, MySpeakListActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_help_layout:
                url = getString(R.string.release_helper);
                intent = new Intent(mContext, HelperActivity.class);
                // The help URL gets a type=MANAGER query, and params2 carries the page title, the
                // word for help.
                intent.putExtra("params1", url + "?type=MANAGER");
                intent.putExtra("params2", "帮助");
                startActivity(intent);
                break;
            case R.id.ll_push_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_group_setting));
                intent = new Intent(mContext, NotDisturbListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_setting_view));
                Intent intent5 = new Intent(mActivity, SettingActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_feedback:
                // Starts ErCodeActivity with no extras, and unlike most entries logs no event.
                intent = new Intent(mContext, ErCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.trial_layout:
                url = getString(R.string.release_sqsy);
                // Logs a literal event id rather than one from string resources, then opens
                // BrowserActivity on the release_sqsy URL.
                TongjiUtil.tongJiOnEvent(getActivity(), "id_apply_try");
                intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("params1", url);
                intent.putExtra("params2", getString(R.string.sqsy_title));
                startActivity(intent);
        }
    }

    /**
     * Only defers to BaseFragment; no extra teardown happens here or in onDestroy.
     */
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
