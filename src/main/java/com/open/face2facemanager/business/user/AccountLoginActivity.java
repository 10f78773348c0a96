/*
 * Drives the account-and-password login screen: ButterKnife binds the views, and the login button
 * is enabled only while both fields hold non-blank text. A tap on the button validates the input
 * and passes the name and password to the presenter's accountEncryptedLogin. The overridden
 * onSuccess then stores the submitted name, so the next onCreate can pre-fill it. The username
 * focus listener, the show-password checkbox and the help dialog change only local view state,
 * while the protocol text and the login itself go through the presenter.
 */
package com.open.face2facemanager.business.user;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.immersionbar.NotchUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class AccountLoginActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    @BindView(R.id.username)
     EditText username;
  @BindView(R.id.note_login)
     TextView note_login;
  @BindView(R.id.note_acc)
    TextView note_acc;
  @BindView(R.id.chk_show_pwd)
     CheckBox chk_show_pwd;
  @BindView(R.id.password)
    EditText password;
  @BindView(R.id.loginBtn)
     TextView loginBtn;
  @BindView(R.id.account_login_copyright)
    TextView mCopyright;
  @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.protocolCheckBox)
    CheckBox protocolCheckBox;
    @BindView(R.id.protocolText)
    TextView protocolText;
    /**
     * Name captured at the moment of a login attempt; onSuccess saves this value rather than the
     * field's later text, so edits made while the request runs are not stored.
     */
    String currentUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks views up in
        // the window's decor view and throws if a required one is missing.
        setContentView(R.layout.activity_account_login);
        ButterKnife.bind(this);
        // Outside release builds, a long press on note_acc fills both fields with test
        // credentials; returning false leaves the long press unconsumed.
        if (!TApplication.getInstance().getAppSettingOption().isRelease()){
          // 非正式版长按填入测试账号
          note_acc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              username.setText("test_account");
              password.setText("PASSWORD_PLACEHOLDER");
              return false;
            }
          });
        }
        // Restores the last successfully used login name. This runs before the watchers are
        // attached, so it does not run setFinishStatus, and the button stays disabled until either
        // field changes.
        username.setText(PreferencesHelper.getInstance().getUserLoginName());
        LogUtil.i("AccountLoginActivity","username 1= "+username.getText().toString() );
        loginBtn.setEnabled(false);
        username.addTextChangedListener(new TextWatchListener());
        password.addTextChangedListener(new TextWatchListener());
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.i("AccountLoginActivity","username 2= "+username.getText().toString() );
                // Acts only on gaining focus with an empty field: the prefix "sxb" is inserted and
                // the cursor moved after it, so typing appends to the prefix; a field that already
                // holds text is left unchanged.
                if (hasFocus){
                    if (TextUtils.isEmpty(username.getText().toString())){
                        username.setText("sxb");
                        username.setSelection(username.getText().length());
                    }
                }
            
            }
        });

        mCopyright.setText(getResources().getString(R.string.aopeng)+" v"+TApplication.getInstance().getVersion());
        // Cleared on every creation, so logins started from this screen reach the presenter with
        // this flag off.
        getPresenter().fromMoblieLogin=false;
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().goPolicy();
            }
        });
    }

    private void harmonyOSCovered() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && NotchUtils.isHarmonyOs()) {
            password.setInputType(InputType.TYPE_CLASS_TEXT);
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate.
        initData();
    }

    @OnClick({R.id.account_mobile_login,R.id.chk_show_pwd,R.id.note_login,R.id.loginBtn,R.id.backBtn})
    public void onClick(View v){
       switch (v.getId()){
           // The back button and the mobile-login link both just close this screen.
           case R.id.backBtn:
           case R.id.account_mobile_login:
               finish();
               break;

           case R.id.chk_show_pwd:
               // 改变默认选项
               if (chk_show_pwd.isChecked()) {
                   // 如果选中，显示密码
                   password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
               } else {
                   // 否则隐藏密码
                   password.setTransformationMethod(PasswordTransformationMethod.getInstance());
               }
               // 光标移到末尾
               password.setSelection(password.length());

               break;
           case R.id.loginBtn:
               F2fLogin();
               // The event is recorded after F2fLogin returns, so it is logged even when
               // validation stops the login.
               TongjiUtil.tongJiOnEvent(this,"id_Account_password_login_interface_click");
               break;
           // The dialog has a single left button with no listener of its own and only shows the
           // hint text.
           case R.id.note_login:
               CustomDialog customDialog = new CustomDialog(this);
               customDialog.setModel(0);
               customDialog.setTitle("提示");
               customDialog.setMessage("如果手机号无法登录，请先联系班主任和相关培训负责人；或使用短信下发的账号密码登录");
               customDialog.setContextGravityLeft();
               customDialog.setLeftBtnListener("知道啦", null);
               customDialog.show();
               break;
       }

    }

    /**
     * Checks run in order, and the first failure shows its toast and returns: empty name, then
     * empty password, then an unchecked privacy box. Unlike setFinishStatus, these checks do not
     * trim. Only when all three pass is the loading view shown and the encrypted login started.
     */
    public void F2fLogin() {
        currentUsername = username.getText().toString();
        // The local variable shadows the password field, hence this.password on the right.
        String password = this.password.getText().toString();
        // Validate inputs
        if (TextUtils.isEmpty(currentUsername)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        if(!protocolCheckBox.isChecked()) {
            ToastUtils.showShort("您还未同意隐私政策");
            return;
        }
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().accountEncryptedLogin(currentUsername, password);

    }

    @Override
    public void onSuccess(final UserListBean response) {
      super.onSuccess(response);
      // Runs after the base handling; it saves the name captured in F2fLogin, not the current
      // field text, and clears the application's mobileCode.
      PreferencesHelper.getInstance().saveUserLoginName(currentUsername);
      TApplication.getInstance().mobileCode=null;
    }

  @Override
  protected boolean isBlackFontStatusEnabled() {
      return true;
  }

  /**
    * 用户名和密码都不为空时才允许登录
    *
    */
    private void setFinishStatus() {
        // Both values are trimmed, so text made only of spaces, such as "  ", counts as empty and
        // keeps the button disabled.
        String name = username.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            loginBtn.setEnabled(false);
        } else {
            loginBtn.setEnabled(true);
        }
    }

    /**
     * Only afterTextChanged does work; one instance is attached to each field, so any edit of
     * either field re-evaluates the button.
     */
    private class TextWatchListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            setFinishStatus();
        }
    }

  @Override
  protected void initImmersionBar() {
      super.initImmersionBar();
      // SOFT_INPUT_ADJUST_PAN pans the window when the soft keyboard opens, keeping the focused
      // field visible instead of resizing the layout.
      mImmersionBar.keyboardEnable(true)
              .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
              .init();
  }
}
