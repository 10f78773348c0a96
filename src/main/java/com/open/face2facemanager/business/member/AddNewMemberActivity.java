/*
 * Collects a name, phone, work place and gender for a new class member and hands them to
 * AddNewMemberPresenter.addStudent. The boolean "addExpert" extra, read once in onCreate, switches
 * the title and name hint and hides the work-place row. The presenter reads the same flag back
 * through isAddExpert to pick the server endpoint. On success, loadSucess opens
 * AddNewMemberSuccessActivity for a result. When that page returns RESULT_ADD_SUCCESS_CODE, this
 * screen finishes with AddressBookActivity.RESULT_ADD_CODE so the contact list reloads.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增班级成员 Activity
 */
@RequiresPresenter(AddNewMemberPresenter.class)
public class AddNewMemberActivity extends BaseActivity<AddNewMemberPresenter> implements BaseMethodImp {

    /**
     * 新增结束后，返回列表页面的Request & Result Code
     */
    public static final int REQUEST_ADD_SUCCESS_CODE = 0x16;
    /**
     * This code is set by AddNewMemberSuccessActivity.onBack and is checked together with
     * REQUEST_ADD_SUCCESS_CODE in onActivityResult.
     */
    public static final int RESULT_ADD_SUCCESS_CODE = 0x17;

    @BindView(R.id.title_tv)
    TextView tvTitle;
    /**
     * 姓名
     */
    @BindView(R.id.tv_loginname)
    EditText tvLoginName;
    @BindView(R.id.phone_text)
    EditText phoneText;
    /**
     * 工作单位
     */
    @BindView(R.id.tv_work_place)
    EditText tvWorkPlace;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.unitLayout)
    LinearLayout unitLayout;
    @BindView(R.id.line)
    View line;
    /**
     * Default gender, sent even if the picker is never opened, so the "sex" parameter is normally
     * present. A picker choice replaces it.
     */
    private String selectSex = "男";
    /**
     * Must be read before initView, as onCreate does, because initView and the presenter's request
     * factory both branch on it.
     */
    private boolean addExpert;
    List<String> pickerStageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addExpert = getIntent().getBooleanExtra("addExpert", false);
        setContentView(R.layout.activity_add_new_member);
        ButterKnife.bind(this);
        initView();
    }

    public boolean isAddExpert(){
        return addExpert;
    }

    @Override
    public void initView() {
        // Expert mode hides the work-place row and its divider. The submit handler still reads
        // that field's text and sends it when non-empty.
        if(addExpert){
            tvTitle.setText("新增专家");
            tvLoginName.setHint("专家姓名");
            unitLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            tvTitle.setText("新增学员");
            tvLoginName.setHint("学员姓名");
            unitLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewData(Object pojo) {

    }

    @Override
    public void onSucceed(Object pojo) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void addEvent() {

    }

    @Override
    public void getIntentData() {

    }

    @OnClick({com.open.live.R.id.toggle_iv, R.id.person_gender_layout, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                onBack();
                break;
            case R.id.person_gender_layout:
                showGenderDialog();
                break;
            case R.id.tv_submit:
                // The whole submit path is gated by StrUtils.isFastClick(2000); validation and the
                // request run only when it returns true.
                if (StrUtils.isFastClick(2000)) {
                    String name = tvLoginName.getText().toString();
                    // Name is the only mandatory field. An empty name stops here with a toast, and
                    // no request is sent.
                    if(EmptyUtil.isEmpty(name)) {
                        ToastUtils.showShort("请输入姓名，姓名最多12字");
                        return;
                    }
                    String phone = phoneText.getText().toString();
                    // Phone is optional. An empty value passes and the presenter leaves it out; a
                    // non-empty value must satisfy StrUtils.isMobileNum.
                    if (!EmptyUtil.isEmpty(phone) && StrUtils.isMobileNum(phone) == false) {
                        ToastUtils.showShort("手机格式不对");
                        return;
                    }
                    String workPlace = tvWorkPlace.getText().toString();
                    getPresenter().addStudent(name, phone, workPlace, selectSex);
                }
                break;
        }
    }

    /**
     * The two-entry list is rebuilt each time the picker opens. The picked string becomes both the
     * displayed text and the value later sent as sex.
     */
    private void showGenderDialog() {
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        SinglePickerPopWin pop = new SinglePickerPopWin.Builder(mContext,
                new SinglePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String result) {
                        selectSex = result;
                        genderText.setText(selectSex);
                    }
                })
                .dataList(pickerStageData)
                .build();
        pop.showPopWin(this);
    }

    /**
     * Called by the presenter's success callback with the user the server returned. The expert
     * flag is forwarded so the success page can change its message.
     */
    public void loadSucess(UserBean user) {
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_addstu_ok));
        Intent intent = new Intent(this, AddNewMemberSuccessActivity.class);
        intent.putExtra("params1", user);
        intent.putExtra("addExpert", addExpert);
        startActivityForResult(intent, REQUEST_ADD_SUCCESS_CODE);
    }

    /**
     * Started without a request code, so closing the failure page triggers no onActivityResult
     * here and this form stays open for another attempt.
     */
    public void forwardFailurePage(String intentstring) {
        Intent intent = new Intent(this, AddMemberFailureActivity.class);
        intent.putExtra("intentstring", intentstring);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success page's back path produces this pair. force=1 then passes the "member
        // added" result on to the address book.
        if (requestCode == REQUEST_ADD_SUCCESS_CODE && resultCode == RESULT_ADD_SUCCESS_CODE) {
            onBack(1);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release with no repeats and the event is consumed, so leaving by
        // the back key always goes through onBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void onBack() {
        onBack(0);
    }

    /**
     * A nonzero force reports RESULT_ADD_CODE with an empty intent. Zero finishes without setting
     * a result, which the caller receives as canceled.
     */
    public void onBack(int force) {
        if (force != 0) {
            setResult(AddressBookActivity.RESULT_ADD_CODE, new Intent());
        }
        finish();
    }
}
