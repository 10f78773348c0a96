/*
 * Settings screen. It lays out rows for password change, about, update check, privacy pages,
 * personal-data export and cache clearing, and routes their taps through one shared click
 * listener. Version checks go through SettingPresenter, which calls back onNewVersion; the
 * privacy-policy request calls back policyResult. A hidden row for toggling
 * LivingConfig.PRINT_LIVING_LOG appears only after rapid repeated taps on the title. Cache
 * clearing deletes the cache directory on an IO thread and updates the shown size on the main
 * thread.
 */
package com.open.face2facemanager.business.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StorageUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.face2facelibrary.utils.UpdateApkManager;
import com.face2facelibrary.utils.Utils;
import com.open.face2facecommon.privacy.LookMyInformationActivity;
import com.open.face2facecommon.privacy.PrivacyActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.base.LivingConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置界面
 */
@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {
    /**
     * Read from the "fromMulitClass" intent extra, default false. When true, initView hides the
     * password and update rows whatever the other checks decide.
     */
    private boolean fromMulitClass;
    LinearLayout ll_modify_pwd;
    private TextView cacheText;
    private View imageSwitch;
    private View ll_save_living_log;

    /**
     * Time of the last counted title tap, in milliseconds. Zero means no tap has been counted yet,
     * so the first tap takes a separate branch in the listener.
     */
    private long clickTitleTime = 0;
    /**
     * Running count of quick title taps, checked against clickMaxNum.
     */
    private int clickNum = 0;
    /**
     * Once clickNum has reached this value, the next quick tap reveals the log row.
     */
    private int clickMaxNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        fromMulitClass = getIntent().getBooleanExtra("fromMulitClass", false);
        initTitle("设置");
        initView();
    }

    private void initView() {
        ll_modify_pwd = (LinearLayout) findViewById(R.id.ll_modify_pwd);
        ll_modify_pwd.setOnClickListener(onClickListener);
        findViewById(R.id.ll_about_us).setOnClickListener(onClickListener);
        findViewById(R.id.ll_update).setOnClickListener(onClickListener);
        findViewById(R.id.btn_exit).setOnClickListener(onClickListener);
        findViewById(R.id.ll_privacy).setOnClickListener(onClickListener);
        findViewById(R.id.ll_my_information_export).setOnClickListener(onClickListener);
        findViewById(R.id.ll_share_other_sdk_information).setOnClickListener(onClickListener);
        ll_save_living_log = findViewById(R.id.ll_save_living_log);
        imageSwitch = findViewById(R.id.ll_save_living_log_switch);

        findViewById(R.id.title_title_tv).setOnClickListener(onClickListener);

        // Hides the log-toggle row at start. With GONE the switch icon is not touched, and the
        // switch gets no click listener until the title-tap sequence completes.
        showLivingLogView(ll_save_living_log, imageSwitch, View.GONE);
        // A non-empty stored verification value hides the password-change row. An empty or missing
        // one shows it.
        if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getVerification())) {
            ll_modify_pwd.setVisibility(View.GONE);
        } else {
            ll_modify_pwd.setVisibility(View.VISIBLE);
        }

        // Runs after the verification check, so for this entry point the password row stays hidden
        // even when no verification value is stored.
        if (fromMulitClass) {
            ll_modify_pwd.setVisibility(View.GONE);
            findViewById(R.id.ll_update).setVisibility(View.GONE);
            findViewById(R.id.updateLine).setVisibility(View.GONE);
        }
        cacheText = (TextView) findViewById(R.id.cacheText);
        // The cache size is measured once, synchronously, when the screen is built. Clearing the
        // cache later only sets the text, without measuring again.
        long cachelong = Utils.getTotalSizeOfFilesInDir(StorageUtils.getCacheDirectory(this));
        String cacheSize = Utils.formetFileSize(cachelong);
        cacheText.setText(cacheSize);
    }

    public void onNewVersion(String message, String type, final String downloadUrl, String version) {
        // Only the exact type "free" counts as free; any other value, including null, does not.
        // The flag is passed to the update dialog and also decides below whether tapping the
        // button closes it.
        final boolean isFree = "free".equals(type);

        UpdateApkManager.getInstance().showUpdateDialog(this, "V" + version, message, "立即更新",
                isFree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downNewVersion(downloadUrl);
                        // The download always starts on tap. The dialog is closed afterwards only
                        // for the free type; otherwise it stays on screen.
                        if (isFree) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    //退出
    public void logout() {
        // Exits through the application instance, then opens the phone login screen and finishes
        // this one. The exit button reaches this method directly, and the presenter's logout
        // request also calls it on completion.
        TApplication.getInstance().exit();
        startActivity(new Intent(this, MobileLoginActivity.class));
        finish();

    }

    /**
     * Shared by every clickable row and by the title. It dispatches on the view id, so a view only
     * reacts once it has been given this listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_modify_pwd:
                    Intent intent = new Intent(SettingActivity.this, ModifyPWDActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_about_us:
                    TongjiUtil.tongJiOnEvent(SettingActivity.this, getResources().getString(R.string.id_setting_aboutus));
                    intent = AboutUsActivity.Companion.startAction(SettingActivity.this);
                    if (intent != null) {
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_update:
                    TongjiUtil.tongJiOnEvent(SettingActivity.this, getResources().getString(R.string.id_checkupdate));

                    // The loading view is shown before the version request starts. Its result
                    // arrives later through onNewVersion or a toast.
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().getVersion();


                    break;
                case R.id.btn_exit:
                    CustomDialog mDialog = new CustomDialog(mContext);
                    // The confirm button calls logout directly, so confirming leaves the account
                    // without sending a request through the presenter. The cancel button has no
                    // listener.
                    mDialog.setModel(2);
                    mDialog.setTitle("温馨提示");
                    mDialog.setMessage("您确定要退出账号吗？");
                    mDialog.setRightBtnListener("退出", new CustomDialog.DialogListener() {

                        @Override
                        public void doClickButton(Button btn, CustomDialog dialog) {
                            logout();
                        }
                    });
                    mDialog.setLeftBtnListener("取消", null);
                    mDialog.show();


                    break;
                case R.id.ll_share_other_sdk_information:
                    Intent intent1 = new Intent(mContext, BrowserActivity.class);
                    intent1.putExtra("params1", "https://api.vendor.example/thirdParty.html");
                    intent1.putExtra("params2", "详情");
                    startActivity(intent1);
                    break;
                case R.id.ll_privacy:
                    Intent intent2 = new Intent(mContext, PrivacyActivity.class);
                    intent2.putExtra("params1", "https://oss.vendor.example/resource/attachment/ttManager.html");
                    intent2.putExtra("params2", "详情");
                    startActivity(intent2);
                    break;
                case R.id.ll_my_information_export:
                    Intent intent3 = new Intent(mContext, LookMyInformationActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.ll_save_living_log_switch:
                    // Flips a global static flag, so the choice applies wherever LivingConfig is
                    // read, not only on this screen. The icon is then redrawn from the new value.
                    LivingConfig.PRINT_LIVING_LOG = !LivingConfig.PRINT_LIVING_LOG;
                    showLivingLogView(ll_save_living_log, imageSwitch, View.VISIBLE);
                    break;
                case R.id.title_title_tv:
                    // 连续快速点击标题可显示直播日志开关
                    if (clickTitleTime == 0) {
                        // First counted tap: the count becomes 1 and the timing starts from now.
                        clickNum = clickNum + 1;
                        clickTitleTime = System.currentTimeMillis();
                    } else {
                        // Only taps within 1000 ms of the previous counted tap are counted; a
                        // slower tap starts a new count from itself.
                        if (System.currentTimeMillis() - clickTitleTime < 1000) {
                            // Trace: tap 1 sets the count to 1, quick taps 2 through 10 raise it
                            // to 10, and quick tap 11 finds it equal to clickMaxNum. That tap
                            // reveals the row and resets the count to 0.
                            if (clickNum == clickMaxNum) {

                                // The switch gets its click listener only here, so before the
                                // sequence completes it cannot be toggled, even if it were
                                // visible.
                                imageSwitch.setOnClickListener(onClickListener);
                                showLivingLogView(ll_save_living_log, imageSwitch, View.VISIBLE);
                                // Resetting to 0 while keeping the timestamp means a quick
                                // follow-up tap counts as 1, and a full new run of quick taps is
                                // needed to reveal the row again.
                                clickNum = 0;
                            } else {
                                clickNum = clickNum + 1;
                            }
                            clickTitleTime = System.currentTimeMillis();
                        } else {
                            // A slow tap counts as the first of a new run, not zero, so ten more
                            // quick taps are needed after it.
                            clickNum = 1;
                            clickTitleTime = System.currentTimeMillis();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sets the row's visibility to type. Only when it is VISIBLE is the icon set to open or closed
     * to match LivingConfig.PRINT_LIVING_LOG; any other type leaves the icon unchanged.
     */
    public void showLivingLogView(View view, View imageView, int type) {
        view.setVisibility(type);
        if (type == View.VISIBLE) {
            if (LivingConfig.PRINT_LIVING_LOG) {
                imageView.setBackgroundResource(R.mipmap.icon_discussion_open);
            } else {
                imageView.setBackgroundResource(R.mipmap.icon_discussion_close);
            }
        }
    }

    /**
     * Asks for confirmation before clearing, because cached previews and short videos must be
     * downloaded again afterwards. Cancel closes the dialog with nothing deleted.
     */
    public void doCleancacheLayout(View view) {
        CustomDialog mDialog = new CustomDialog(mContext);
        mDialog.setModel(2);
        mDialog.setTitle("提示");
        mDialog.setMessage("是否清除缓存，清除后您已经预览过的文件，短视频等需要重新下载才能预览？");
        mDialog.setRightBtnListener("清除", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                DialogManager.getInstance().showNetLoadingView(mContext, "正在清理");
                // Deletion runs on the IO scheduler and results are observed on the main thread,
                // so the toast and the text update happen on the UI thread.
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        Utils.deleteAllFile(StorageUtils.getCacheDirectory(SettingActivity.this).getAbsolutePath());
                        // onNext is emitted only after deleteAllFile returns. An exception thrown
                        // during deletion ends in onError instead, which shows the failure toast.
                        subscriber.onNext(true);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("清理失败");
                    }

                    @Override
                    public void onNext(Boolean mail) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("清理成功");
                        // Shows zero formatted as a size instead of measuring the directory again.
                        cacheText.setText(Utils.formetFileSize(0));
                    }
                });
            }
        });
        mDialog.setLeftBtnListener("取消", null);
        mDialog.show();
    }

    /**
     * Called with the privacy-policy result from the presenter. A null result opens nothing;
     * otherwise the policy URL opens in the in-app browser.
     */
    public void policyResult(PolicyResult policyResult) {
        if (policyResult == null) {
            return;
        }
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("params1", policyResult.getPrivacyPolicyUrl());
        intent.putExtra("params2", "详情");
        startActivity(intent);
    }
}
