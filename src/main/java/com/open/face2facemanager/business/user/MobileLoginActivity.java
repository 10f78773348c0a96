/*
 * Handles login by phone number and SMS code on top of TokenToMemberToEasechatActivity, whose
 * presenter does the network work. getCode and login check the inputs through StrUtils inside a
 * try block whose InputNullException message is shown as a toast. When the checks pass, they show
 * the loading dialog and call the presenter. On success the code that was used is stored in
 * TApplication before the base class continues. timeCountDown drives the resend button, and
 * onNewVersion shows the update dialog.
 */
package com.open.face2facemanager.business.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.UpdateApkManager;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;

/**
 * The default login screen: phone number plus SMS code, carrier one-click login, the privacy
 * policy, and the way to the account/password login. After login the shared base picks the class.
 */
@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class MobileLoginActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {
    EditText etPhone;
    EditText etCode;
    TextView btnGetCode;
    CheckBox protocolCheckBox;
    /**
     * The code from the latest login attempt, kept until onSuccess copies it into TApplication.
     */
    String currentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnGetCode = findViewById(R.id.btn_getcode);
        protocolCheckBox = findViewById(R.id.protocolCheckBox);
        btnGetCode.setOnClickListener(v -> getCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.protocolText).setOnClickListener(v -> getPresenter().policyInfo());
        findViewById(R.id.account_login).setOnClickListener(v ->
                startActivity(new Intent(mContext, AccountLoginActivity.class)));
        // Set on the presenter before any request is made; login sets it again before each
        // attempt.
        getPresenter().fromMoblieLogin = true;
        checkQuickLogin();
        // Asks the presenter for version information; onNewVersion is where an update is shown.
        getPresenter().getVersion();
    }

    private void getCode() {
        try {
            // Any failed check here jumps to the catch below, so neither the dialog nor the
            // request happens.
            String phone = StrUtils.checkEditString(etPhone, "请填写手机号");
            StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
            DialogManager.getInstance().showNetLoadingView(mContext);
            // Requested only after the number passes both checks; the privacy box is not needed to
            // get a code.
            getPresenter().getCode(phone);
        } catch (InputNullException e) {
            showToast(e.getMessage());
        }
    }

    private void login() {
        try {
            String phone = StrUtils.checkEditString(etPhone, "请填写手机号");
            StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
            currentCode = StrUtils.checkEditString(etCode, "请填写验证码");
            // Privacy consent is checked last, after the phone and the code, and only for login.
            StrUtils.checkString(protocolCheckBox.isChecked(), "您还未同意隐私政策");
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().fromMoblieLogin = true;
            getPresenter().verificationLogin(phone, currentCode);
        } catch (InputNullException e) {
            showToast(e.getMessage());
        }
    }

    /** A code login leaves no password to change, which the stored code records. */
    @Override
    public void onSuccess(UserListBean response) {
        // Stored before super is called, so the base's success handling already sees the code.
        TApplication.getInstance().mobileCode = currentCode;
        super.onSuccess(response);
    }

    @Override
    public void timeCountDown(Integer sec) {
        // For example, 0 ends the countdown and re-enables the button, while 30 shows "30秒后重发" and
        // keeps the button disabled.
        if (sec < 1) {
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
        } else {
            btnGetCode.setText(sec + "秒后重发");
            btnGetCode.setEnabled(false);
        }
    }

    /** Status 210: the account is logged in on another device. */
    public void showDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setModel(0);
        dialog.setTitle("提示");
        dialog.setMessage("该账号已在其他设备登录，如非本人操作请及时修改密码");
        dialog.setLeftBtnListener("知道啦", null);
        dialog.show();
    }

    public void onNewVersion(String description, String type, final String downloadUrl, String version) {
        // The dialog is dismissed after the button starts the download only when type is "free";
        // for any other type it stays open.
        final boolean isFree = "free".equals(type);
        UpdateApkManager.getInstance().showUpdateDialog(this, "V" + version, description, "立即更新", isFree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download starts on every press of the update button, whatever the type.
                downNewVersion(downloadUrl);
                if (isFree) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Turns on the base screen's black status-bar font option for this screen.
        return true;
    }
}
