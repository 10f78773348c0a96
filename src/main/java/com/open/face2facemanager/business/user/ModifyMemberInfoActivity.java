package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

/**
 * Edits one field of a member (params1: "name", "phone" or "workPlace"; params2 the current value;
 * params3 the member's user id), saves it and hands the new value back in params1.
 */
@RequiresPresenter(ModifyMemberInfoPresenter.class)
public class ModifyMemberInfoActivity extends BaseActivity<ModifyMemberInfoPresenter> {
    private String field;
    private String userId;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_modify_member_info);
        field = getIntent().getStringExtra("params1");
        userId = getIntent().getStringExtra("params3");
        input = findViewById(R.id.et_member_info);
        input.setText(getIntent().getStringExtra("params2"));
        input.setSelection(input.getText().length());
        if ("phone".equals(field)) {
            initTitle("修改手机号");
            input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("workPlace".equals(field)) {
            initTitle("修改工作单位");
        } else {
            initTitle("修改姓名");
        }
        setTitleRightText("保存", v -> save());
    }

    private void save() {
        String value = input.getText().toString().trim();
        if (value.isEmpty()) {
            showToast("内容不能为空");
            return;
        }
        if ("phone".equals(field) && !StrUtils.isMobileNum(value)) {
            showToast("请输入正确的手机号");
            return;
        }
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().update(field, value, userId);
    }

    public void saved() {
        Intent data = new Intent();
        data.putExtra("params1", input.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
