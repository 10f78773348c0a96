/*
 * Shows the details of one sign-in task passed in through the launching Intent, and lets the user
 * go back, save a screenshot of the page, edit the task, or delete it. onCreate reads the
 * SignResponse and builds the view. initView decides which "more" actions exist and prepares one
 * confirm dialog that is reused for each delete. A confirmed delete goes to SignDetailPresenter,
 * which sets result 789 and finishes. The edit screen's result 789 is passed up the same way.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.utils.SignDetailMorePopLedgeUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;

@RequiresPresenter(SignDetailPresenter.class)
public class SignDetailActivity extends BaseActivity<SignDetailPresenter> {
    /**
     * Copied from the response. A value of 1 makes the delete entry visible.
     */
    private int operationStatus;
    /**
     * Must arrive as a Serializable extra under "params1". Every view built here reads from it.
     */
    SignResponse response;
    private CustomDialog mDialog;

    /**
     * Its xiugai_tv and shanchu_tv visibilities are only flags here: they decide whether the more
     * button is shown and which items its bottom sheet lists.
     */
    private SignDetailMorePopLedgeUtil signDetailMorePopLedgeUtil;
    private ImageView right_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdetail);
        response = (SignResponse) getIntent().getSerializableExtra("params1");
        operationStatus = response.getOperationStatus();
        signDetailMorePopLedgeUtil = new SignDetailMorePopLedgeUtil(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        right_iv = (ImageView) findViewById(R.id.right_iv);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.mipmap.icon_wall_more);
        right_iv.setOnClickListener(clickListener);
        title_tv.setText("签到详情页");
        // Only status 1 turns delete on. For any other value, shanchu_tv keeps whatever visibility
        // the util gave it.
        if (operationStatus == 1) {
            signDetailMorePopLedgeUtil.shanchu_tv.setVisibility(View.VISIBLE);
        }
        // Professors never get the edit or time entry; every other role does.
        if ("PROFESSOR".equals(TApplication.getInstance().getUserRole())) {
            signDetailMorePopLedgeUtil.xiugai_tv.setVisibility(View.GONE);
        } else {
            signDetailMorePopLedgeUtil.xiugai_tv.setText("时间设置");
            signDetailMorePopLedgeUtil.xiugai_tv.setVisibility(View.VISIBLE);
        }
        // 控制更多按钮的显示与隐藏
        if (signDetailMorePopLedgeUtil.xiugai_tv.getVisibility() == View.GONE
                && signDetailMorePopLedgeUtil.shanchu_tv.getVisibility() == View.GONE) {
            right_iv.setVisibility(View.GONE);
        } else {
            // Even with an action available, the more button stays only while the task status is
            // "waiting". Example: a non-professor viewing a finished task sees no more button.
            if ("waiting".equals(response.getTaskStatus())) {
                right_iv.setVisibility(View.VISIBLE);
            } else {
                right_iv.setVisibility(View.GONE);
            }
        }
        TextView tv_content = (TextView) this.findViewById(R.id.tv_content);
        String signDate = response.getSignDate();
        String signTime = "签到时间：" + response.getBeginTime() + "-" + response.getEndTime();
        tv_content.setText("签到日期：" + signDate + "\n" + signTime);
        SimpleDraweeView sdv_signcode_pic = (SimpleDraweeView) findViewById(R.id.sdv_signcode_pic);
        ImageUtils.displayImage(this, sdv_signcode_pic, response.getUrl());

        findViewById(R.id.btn_save_pic).setOnClickListener(clickListener);

        // Must run before any save click, because it sets rootView, which btn_save_pic captures.
        initDownLoadPic();

        // 删除
        String isDelete = "waiting".equals(response.getTaskStatus()) ? "确定要删除吗？" : "确定要删除该签到吗？";
        // Built once here and reused by showDialog, so each delete shows this same dialog.
        mDialog = new CustomDialog(this, 0);
        mDialog.setMessage(isDelete);

        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                mDialog.dismiss();

            }
        });
        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                mDialog.dismiss();
                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_deletesign));
                // The numeric identification is turned into a String because the presenter puts it
                // into a string form field.
                getPresenter().deleteSign(String.valueOf(response.getIdentification()));
            }
        });
    }

    /**
     * The area captured by "save picture"; assigned in initDownLoadPic.
     */
    View rootView;

    private void initDownLoadPic() {
        rootView = findViewById(R.id.rootView);
        TextView tv_clazz_name = (TextView) findViewById(R.id.tv_clazz_name);
        // Reads the current class saved in preferences and uses its name.
        tv_clazz_name.setText("签到班级:" + PreferencesHelper.getInstance().getBean(ClassEntity.class).name);

        TextView tv_sign_duration = (TextView) findViewById(R.id.tv_sign_duration);
        tv_sign_duration.setText("签到时间:" + response.getBeginTime() + "——" + response.getEndTime());

        TextView tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText("签到日期:" + response.signDate);


        SimpleDraweeView toastcode_sdv_signcode_pic = (SimpleDraweeView) findViewById(R.id.toastcode_sdv_signcode_pic);
        ImageUtils.displayImage(this, toastcode_sdv_signcode_pic, response.getUrl());
    }


    /**
     * One listener serves the back arrow, the more button and the save button, switching on the
     * view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.right_iv:
                    // A new bottom sheet is built on each tap, so its items follow the current
                    // flags and task status.
                    final CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
                    // Item 1 is labelled "修改签到" while waiting and "时间设置" otherwise, but either
                    // label opens the same edit screen.
                    if (signDetailMorePopLedgeUtil.xiugai_tv.getVisibility() != View.GONE) {
                        if ("waiting".equals(response.getTaskStatus())) {
                            bottomDialog.addBottomItemView(1, "修改签到");
                        } else {
                            bottomDialog.addBottomItemView(1, "时间设置");
                        }
                    }
                    if (signDetailMorePopLedgeUtil.shanchu_tv.getVisibility() != View.GONE) {
                        bottomDialog.addBottomItemView(2, "删除");
                    }
                    bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                        @Override
                        public void onItemClick(View view, int position) {
                            bottomDialog.dismiss();
                            // Positions 1 and 2 are compared with the same values passed as the
                            // first argument of addBottomItemView.
                            if (position == 1) {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_set_signtime));
                                boolean notStart = "waiting".equals(response.getTaskStatus()) ? true : false;
                                Intent intent = new Intent(mContext, SignCreateActivity.class);
                                intent.putExtra("isEditModel", true);
                                intent.putExtra("isNotStart", notStart);
                                intent.putExtra("signId", "" + response.getIdentification());
                                // Request code 100 is matched in onActivityResult.
                                startActivityForResult(intent, 100);
                            } else if (position == 2) {
                                showDialog();
                            }
                        }
                    });
                    bottomDialog.show();
                    break;
                case R.id.btn_save_pic:
                    ImageUtils.saveScreenView(SignDetailActivity.this, rootView);
                    break;
            }
        }
    };

    private void showDialog() {
        // Skips showing the dialog once the activity is finishing, because a dialog shown on a
        // closing window can fail.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 789 from the edit screen (request 100) is forwarded. The presenter sets the
        // same code after a delete, so the caller gets one signal for either change.
        if (requestCode == 100 && 789 == resultCode) {
            setResult(789);
            this.finish();
        }
    }


}
