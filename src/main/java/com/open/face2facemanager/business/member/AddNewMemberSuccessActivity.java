/*
 * Shows the account created by a successful addition. onCreate reads the "params1" user and the
 * "addExpert" flag before binding views, then initView fills in the name, username and password.
 * Leaving by the toggle button or the back key goes through onBack. onBack reports
 * RESULT_ADD_SUCCESS_CODE, which lets AddNewMemberActivity finish and the address book reload.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

public class AddNewMemberSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_user_password)
    TextView tvUserPassword;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.success_context)
    TextView tvContext;
    private UserBean user;
    private boolean addExpert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is bound so that initView has them. user must be
        // non-null, because its getters are called directly.
        getIntentData();
        setContentView(R.layout.activity_add_new_member_success);
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        user = (UserBean) intent.getSerializableExtra("params1");
        addExpert = intent.getBooleanExtra("addExpert", false);
    }

    private void initView() {
        // Only expert mode overrides the message; otherwise the text from the layout stays.
        if(addExpert){
            tvContext.setText("新增专家成功");
        }
        tvTitle.setText("新增成功");
        tvName.setText(user.getName());
        tvUserName.setText(user.getUsername());
        tvUserPassword.setText(user.getUserPassword());
    }

    /**
     * Only the title bar's toggle button is bound here. The back key reaches the same onBack
     * through dispatchKeyEvent.
     */
    @OnClick(com.open.live.R.id.toggle_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                onBack();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The result is set however the user leaves, since reaching this page already means the member
     * was created.
     */
    public void onBack() {
        setResult(AddNewMemberActivity.RESULT_ADD_SUCCESS_CODE, new Intent());
        finish();
    }

}
