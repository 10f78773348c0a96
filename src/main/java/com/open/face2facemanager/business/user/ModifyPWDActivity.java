/*
 * Shows the change-password form and, when the complete button is tapped, checks the three inputs
 * in a fixed order before passing the old and new password to ModifyPWDPresenter. Any failed check
 * lands in the single catch, which toasts that check's message. Only the first failing rule is
 * reported, and no request is sent.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

@RequiresPresenter(ModifyPWDPresenter.class)
public class ModifyPWDActivity extends BaseActivity<ModifyPWDPresenter> {
    TextView btn_complete;
    EditText et_old_password,et_new_password,et_confirm_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        initTitle("修改密码");
        initView();
    }

    private void initView() {
        btn_complete=(TextView)findViewById(R.id.btn_complete);
        et_old_password=(EditText)findViewById(R.id.et_old_password);
        et_new_password=(EditText)findViewById(R.id.et_new_password);
        et_confirm_password=(EditText)findViewById(R.id.et_confirm_password);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard first, even when a later check fails.
                ScreenUtils.closeKeybord(ModifyPWDActivity.this);
                try {
                    String oldPWD = StrUtils.checkEditString(et_old_password,"请输入原密码");
                    String newPWD=StrUtils.checkEditString(et_new_password,"请输入新密码");
                    // The length must be above 7 and below 19, so 8 to 18 characters: a
                    // 7-character password fails and an 18-character one passes.
                    StrUtils.checkString(newPWD.length()>7&&newPWD.length()<19,"密码应在8-18位");
                    String confirmPWD = StrUtils.checkEditString(et_confirm_password,"请输入确认密码");
                    StrUtils.checkString(confirmPWD.equals(newPWD),"输入两次密码不一致");
                    // This check runs last, so a mismatch between the new and confirm fields is
                    // reported before a new password that equals the old one.
                    StrUtils.checkString(!newPWD.equals(oldPWD),"新密码与原密码一致");
                    getPresenter().modifyPWD(oldPWD,newPWD);
                    // The loading view appears only after modifyPWD has started the request; a
                    // failed check never shows it.
                    DialogManager.getInstance().showNetLoadingView(ModifyPWDActivity.this);
                } catch (InputNullException e) {
                    showToast(e.getMessage());
                }
            }
        });

    }
}
