/*
 * Screen for splitting the current class's students randomly into a chosen number of groups. The
 * student count comes from the local database. A text watcher checks each typed group count and
 * shows the resulting group size. The action button checks the class size, empty input and the
 * watcher's verdict, then asks RandomGroupPresenter to run the split. The presenter reports back
 * through onSucceed or onFailed.
 */
package com.open.face2facemanager.business.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.KeyBoardUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;

/**
 * 选择自动分组的界面
 */
@RequiresPresenter(RandomGroupPresenter.class)
public class RandomGroupActivity extends BaseActivity<RandomGroupPresenter> implements BaseMethodImp, View.OnClickListener {
    private View mTopLayout;
    private TextView mTotalNumberTv;
    private EditText mTotalNumberGroupEt;
    private TextView mGroupRuleTv;

    /**
     * Last parsed group count; sent to the presenter only while isRule is true.
     */
    int mGroupNumber;
    int mTotalNumber;
    /**
     * Set by the text watcher; true only when the current input passes every group-count check.
     */
    boolean isRule = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView because initView writes mTotalNumber into the header text.
        getIntentData();
        setContentView(R.layout.random_group_activity);
        initView();
        KeyBoardUtils.openKeybord(mTotalNumberGroupEt, getApplicationContext());
        addEvent();
        initSystemBar();
    }

    private void initSystemBar() {
        mImmersionBar.titleBar(mTopLayout).init();
    }

    @Override
    public void getIntentData() {
        // Counts members of type STUDENT in the current class from the local cache; this is the
        // total that every group-size check divides.
        mTotalNumber = DBManager.selectClazzMemberWithType("STUDENT", TApplication.getInstance().getClazzId()).size();
    }

    @Override
    public void initView() {
        mTopLayout = findViewById(R.id.top_layout);
        mTotalNumberTv = (TextView) findViewById(R.id.total_number_tv);
        mTotalNumberGroupEt = (EditText) findViewById(R.id.total_number_group_et);
        mGroupRuleTv = (TextView) findViewById(R.id.group_rule_tv);

        mTotalNumberTv.setText("学员共"+ mTotalNumber +"人");
        KeyBoardUtils.openKeybord(mTotalNumberGroupEt, this);
    }

    @Override
    public void addEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.action_tv).setOnClickListener(this);

        mTotalNumberGroupEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (!TextUtils.isEmpty(s)){
                    mGroupNumber = Integer.parseInt(s);
                    // Accepts 2 to 50 groups with at least 3 students each by integer division.
                    // Example: 20 students and 7 groups gives 20/7 = 2, so the input is rejected.
                    if (mGroupNumber <= 1 || mGroupNumber > 50 || (mTotalNumber / mGroupNumber) < 3 )  {
                        mGroupRuleTv.setText("请输入符合规则的组数");
                        isRule = false;
                    } else {
                        int i = mTotalNumber / mGroupNumber;
                        StringBuilder sb = new StringBuilder();
                        // Example: 20 students and 6 groups gives i = 3 with remainder 2, so the
                        // preview shows a range of 3 to 4 per group.
                        if (mTotalNumber % mGroupNumber == 0){
                            sb.append("每组" + i + "人");
                        } else {
                            sb.append("每组" + i + "-" + (i + 1) + "人");
                        }
                        mGroupRuleTv.setText(sb);
                        isRule = true;
                    }
                } else {
                    // Clearing the field also clears the preview and marks the input invalid.
                    mGroupRuleTv.setText("");
                    isRule = false;
                }
            }
        });
    }

    @Override
    public void setViewData(Object o) {
    }

    @Override
    public void onEmptyView() {
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    public void onSucceed(Object obj) {
        ToastUtils.showShort("分组成功");
        Intent intent = new Intent(this, AllGroupActivity.class);
        // Opens the group list with params1 set to true and closes this screen so back navigation
        // skips it.
        intent.putExtra("params1",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailed() {
        ToastUtils.showShort("分组失败，请重试");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.action_tv:
                // Below 6 students, no group count of 2 or more can give 3 per group (5/2 = 2), so
                // this check rejects early.
                if (mTotalNumber < 6) {
                    ToastUtils.showShort("学员少于6人，不允许分组");
                    return;
                }

                if (TextUtils.isEmpty(mTotalNumberGroupEt.getText())){
                    ToastUtils.showShort("请输入组数");
                    return;
                }

                // Relies on the watcher's last verdict rather than re-parsing the text.
                if (isRule){
                    getPresenter().action(mGroupNumber);
                } else {
                    ToastUtils.showShort("请输入符合规则的组数");
                }
                break;
        }
    }
}
