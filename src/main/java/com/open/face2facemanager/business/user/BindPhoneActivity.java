/*
 * Lets the user bind a phone number, or change it when started with
 * ModifyUserInfoEnum.MODIFY_PHONE, by requesting an SMS code and then submitting the phone and
 * code. Clicks are validated here and passed to BindPhonePresenter, which calls timeCountDown on
 * each countdown tick and bindPhoneSuccess after a successful bind. The "type" and "value" extras
 * are read in onCreate, before any click can happen, and value is compared with the entered number
 * when a code is requested.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facemanager.utils.PreferencesHelper;

/**
 * 绑定手机号页面
 *
 */
@RequiresPresenter(BindPhonePresenter.class)
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> {


    EditText et_phone, et_code, et_password;
    TextView btn_getcode, btn_login;
    /**
     * phone is reassigned on each click and later written to the cached user, so it holds the
     * number last submitted.
     */
    String phone, smsType;
    String showType;
    String vlaue;
    CheckBox chk_show_pwd;
    ModifyUserInfoEnum type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra leaves type null, which takes the non-modify branch in initData.
        type = (ModifyUserInfoEnum) getIntent().getSerializableExtra("type");
        vlaue = getIntent().getStringExtra("value");
        // Reuses the registration layout; initData hides its password row.
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    private void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_getcode = (TextView) findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(onClickListener);
        btn_login = (TextView) findViewById(R.id.btn_login);
        chk_show_pwd = (CheckBox) findViewById(R.id.chk_show_pwd);
        btn_login.setOnClickListener(onClickListener);
        chk_show_pwd.setOnClickListener(onClickListener);
    }

    private void initData() {
        btn_login.setText("完成");
        if (ModifyUserInfoEnum.MODIFY_PHONE == type) {
            initTitle("修改联系方式");
            btn_login.setText("修改");
        } else {
            initTitle("实名手机认证");
            btn_login.setText("完成");
        }
        // Fixed SMS type sent with every code request from this screen.
        smsType = "1";
        findViewById(R.id.ll_pwd).setVisibility(View.GONE);
    }

    /**
     * 倒计时
     */
    public void timeCountDown(Integer t) {
        // Any tick below 1 restores the button. Otherwise, for example, t = 45 shows 45秒后重发 and
        // disables the button, so no second code can be requested during the countdown.
        if (t < 1) {
            btn_getcode.setText("获取验证码");
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            btn_getcode.setText(t + "秒后重发");
            btn_getcode.setEnabled(false);
            btn_getcode.setTextColor(getResources().getColor(R.color.text_9));
        }
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_getcode:
                    try {
                        // Each check may throw InputNullException; the catch shows its message, so
                        // the text passed in becomes the toast.
                        phone = StrUtils.checkEditString(et_phone, "请填写手机号");
                        // Entering the same number that was passed in as value stops here, before
                        // the format check and the request.
                        if (!TextUtils.isEmpty(vlaue) && phone.equals(vlaue)) {
                            showToast("当前手机号已绑定");
                            return;
                        }
                        // isMobileNum's result goes to checkString with the message, and the catch
                        // turns a failed check into that toast.
                        StrUtils.checkString(StrUtils.isMobileNum(phone),
                                "请输入正确的手机号");
                        getPresenter().getCode(phone, smsType);
                        // The loading view opened here is dismissed in the presenter's success
                        // callback for the code request.
                        DialogManager.getInstance().showNetLoadingView(BindPhoneActivity.this);
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                    break;
                case R.id.btn_login:
                    try {
                        phone = StrUtils.checkEditString(et_phone, "请填写手机号");
                        // Unlike the code request, binding does not compare the number against
                        // value.
                        String code = StrUtils.checkEditString(et_code, "请填写验证码");
                        StrUtils.checkString(StrUtils.isMobileNum(phone),
                                "请输入正确的手机号");
                        getPresenter().bindPhone(phone, code);
                    } catch (InputNullException e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }
                    break;
                case R.id.chk_show_pwd:
                    // 改变默认选项
                    if (chk_show_pwd.isChecked()) {
                        // 如果选中，显示密码
                        et_password.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                    } else {
                        // 否则隐藏密码
                        et_password.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                    }
                    break;
            }

        }
    };

    public void bindPhoneSuccess() {
        // The cached UserBean is updated only when one is stored; a null bean skips the cache, but
        // the screen still finishes.
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (user != null) {
            user.setPhone(phone);
            PreferencesHelper.getInstance().saveBean(user);
        }
        if (ModifyUserInfoEnum.MODIFY_PHONE == type) {
            // For a phone change, the new number goes back under requestData with the enum's value
            // as result code, so the caller can tell this result apart.
            Intent intent = new Intent(mContext, MyPersonalPageActivity.class);
            intent.putExtra("requestData", phone);
            setResult(ModifyUserInfoEnum.MODIFY_PHONE.getValue(), intent);
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the child started with this request code returns, a matching result code is passed
        // on, and this screen closes whatever the result.
        if (requestCode == 0x1C8) {
            if (resultCode == 0x07b) {
                setResult(0x07b);
            }
            finish();
        }
    }

}
