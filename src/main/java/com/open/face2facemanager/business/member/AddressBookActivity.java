/*
 * Hosts ContactsListFragment either as a contact list or, when the "params1" extra is true, as
 * class student management. In management mode, each onResume fetches organization info through
 * AddressBookPresenter. onOrganizationSuccess stores the VIP flag and the remaining student quota,
 * shows the remaining count for non-VIP organizations, and reveals the add button; onPause hides
 * that button until the next fetch succeeds. The add button opens AddNewMemberActivity for a
 * result, or a payment dialog when the quota is exhausted. A RESULT_ADD_CODE reply refreshes the
 * fragment's member list.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;

/**
 * 通讯录 Activity
 */

@RequiresPresenter(AddressBookPresenter.class)
public class AddressBookActivity extends BaseActivity<AddressBookPresenter> {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_iv)
    ImageView tvRight;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    private ContactsListFragment contactsListFragment;
    /**
     * Set once in onCreate from the "params1" extra and handed to the fragment under the same key.
     */
    private boolean isClazzManager;
    /**
     * Derived in onOrganizationSuccess and clamped at zero; it stays 0 until organization info
     * arrives.
     */
    private int mSurplusStudentCount;
    private static final String TAG = "AddressBookAct";
    //新增班级成员成功返回状态码
    public static final int REQUEST_ADD_CODE = 0x14, RESULT_ADD_CODE = 0x15;
    /**
     * A value of 1 means VIP. The add button that reads this value becomes visible only after a
     * successful fetch has set it.
     */
    private int mIsVip;
    /**
     * Looked up only in management mode, the only mode whose fetch reaches onOrganizationSuccess.
     */
    TextView surplusCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        ButterKnife.bind(this);
        isClazzManager = getIntent().getBooleanExtra("params1", false);
        if (isClazzManager) {//是否是班级管理
            tvTitle.setText("学员管理");
            surplusCountTv = findViewById(R.id.surplus_student_count);
        } else {
            tvTitle.setText("联系人");
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        contactsListFragment = new ContactsListFragment();
        Bundle bundle = new Bundle();
        //区分是通讯录还是班级管理(true:班级管理)
        bundle.putBoolean("params1", isClazzManager);
        contactsListFragment.setArguments(bundle);
        // replace rather than add, so the container holds exactly this one fragment instance.
        fragmentTransaction.replace(R.id.fragment, contactsListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 班级管理 获取机构信息
         */
        getOrganinzationInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the add button here means it reappears only after the refetch in onResume
        // succeeds, so a click always uses freshly loaded VIP and quota values.
        if (isClazzManager && tvRight != null && tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setVisibility(View.GONE);
        }
    }

    @OnClick({com.open.live.R.id.toggle_iv, R.id.right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            case R.id.right_iv:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_new_student));
                // VIP organizations can always add. Others need a nonzero remaining count; with 0
                // left, the payment dialog opens instead.
                if(mIsVip == 1 || mSurplusStudentCount != 0){
                    startActivityForResult(new Intent(this, AddNewMemberActivity.class), REQUEST_ADD_CODE);
                }else {
                    // The payment link is built from the organization id and "stuNum" and handed
                    // to the dialog.
                    String dredgeVip = getResources().getString(R.string.vip_dredge_func_url, TApplication.getInstance().getOrganizationId(), "stuNum");
                    String url = "https://m.portal.example/" + dredgeVip;
                    DialogManager.showPayDialog(this,
                            getResources().getString(R.string.surplus_student_info),
                            getResources().getString(R.string.vip_contacts_1),
                            getResources().getString(R.string.vip_contacts_number_1),
                            "","",url , getResources().getString(R.string.surplus_student_info_link));
                }
                break;
        }
    }

    /**
     * 获取机构信息
     */
    public void getOrganinzationInfo() {
        if (isClazzManager) {
            long orgId = TApplication.getInstance().getOrganizationId();
            // An organization id of zero skips the fetch, so onOrganizationSuccess never runs and
            // the add button is not revealed.
            if (orgId != 0) {
                DialogManager.getInstance().showNetLoadingView(mContext);
                getPresenter().getOrganizationInfo(String.valueOf(orgId));
            }
        }
    }

    public void onOrganizationSuccess(OrganizationBean bean) {
        if (bean != null) {
            mIsVip = bean.getVip();
            // The VIP state is also published app-wide through TApplication.setIsVip.
            TApplication.getInstance().setIsVip(mIsVip == 1);
            if(mIsVip != 1){
                // Example: a quota of 50 with 53 used gives -3. That is clamped to 0, so the
                // counter shows 0 and the add button leads to the payment dialog.
                mSurplusStudentCount = bean.getStudentCount() - bean.getUseStudentCount();
                if(mSurplusStudentCount < 0){
                    mSurplusStudentCount = 0;
                }
                SpannableHelper surplusStudentCount = new SpannableHelper(getResources().getString(R.string.surplus_student_count, mSurplusStudentCount));
                surplusCountTv.setText(surplusStudentCount.partNumColor(getResources().getColor(R.color.main_color)));
                surplusCountTv.setVisibility(View.VISIBLE);
            }else {
                surplusCountTv.setVisibility(View.GONE);
            }
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setImageResource(R.mipmap.icon_managestudent_add);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode = " + requestCode + " resultCode = " + resultCode);
        // This reply comes from AddNewMemberActivity.onBack(1) after a successful addition. A
        // plain back returns a different result and skips the reload.
        if (requestCode == REQUEST_ADD_CODE && resultCode == RESULT_ADD_CODE) {
            if (contactsListFragment != null) contactsListFragment.updataMembers();
        }
    }
}
