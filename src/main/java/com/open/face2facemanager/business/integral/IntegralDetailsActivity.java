/*
 * Screen showing one student's points: a header with avatar, name and total, and a list of point
 * groups by reason, each of which opens a per-reason detail screen. The student id comes from the
 * RankingBean passed as "params1". Data loads on create and on pull-to-refresh through the
 * presenter, which answers with updateList. The right-hand "add" action is hidden for the
 * PROFESSOR role and opens a dialog for choosing a reason and an amount. On success the header
 * total and the OTHERREASON group are raised locally by the chosen amount instead of reloading.
 */
package com.open.face2facemanager.business.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.DictionaryResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.IntegralFormatUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.integral.IntegralGroupBean;
import com.open.face2facecommon.factory.integral.IntegralGroupInfo;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.integral.IntegralDetailActivity;
import com.open.face2facecommon.integral.IntegralGroupAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import rx.functions.Action2;

@RequiresPresenter(IntegralDetailsPresenter.class)
public class IntegralDetailsActivity extends BaseActivity<IntegralDetailsPresenter> {

    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.integral_recyclerview)
    RecyclerView integralRecyclerview;

    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;

    private IntegralGroupAdapter integralGroupAdapter;

    private View headView;
    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvIntegral;
    private View noDateView;

    /**
     * Stays null when no ranking bean is passed; it is sent with every request and with the
     * detail-screen intent.
     */
    private String studentId;

    /**
     * Filled by loadDictionary after each resume, or from the stored DictionaryResponse when still
     * empty at click time.
     */
    private List<DictionaryBean> reasonsRecords;
    /**
     * Amount last picked in the dialog, added to the local totals on success; a value that fails
     * to parse leaves the previous amount in place, 0 at first.
     */
    private long addIntegral;
    /**
     * Raw total from the last loaded header; addIntegralSuccess adds to it without a reload.
     */
    private long integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        ButterKnife.bind(this);
        integralGroupAdapter = new IntegralGroupAdapter();
        // Only the PROFESSOR role loses the add action; every other role, including a missing one,
        // sees it.
        if ("PROFESSOR".equals(PreferencesHelper.getInstance().getBean(UserBean.class).getRole())) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
        tvRight.setText("加分");
        tvTitle.setText("积分详情");
        RankingBean rankingBean = (RankingBean) getIntent().getSerializableExtra("params1");
        // The identification is turned into a string by concatenation, so 42 becomes "42".
        if (!EmptyUtil.isEmpty(rankingBean))
            studentId = rankingBean.getIdentification() + "";
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        integralRecyclerview.setLayoutManager(linearLayoutManager);
        integralRecyclerview.setHasFixedSize(true);
        integralRecyclerview.setItemAnimator(new DefaultItemAnimator());//添加动画，添加，删除的时候显示动画
        integralRecyclerview.addItemDecoration(new RecyclerViewDecoration());
        headView = LayoutInflater.from(mContext).inflate(R.layout.integraldetail_header, null);
        ivAvatar = headView.findViewById(R.id.iv_avatar);
        tvName = headView.findViewById(R.id.tv_name);
        tvIntegral = headView.findViewById(R.id.tv_integral);
        // The header is added before setting the adapter, so the adapter's item count includes it
        // (see the check in updateList).
        integralGroupAdapter.addHeaderView(headView);
        integralRecyclerview.setAdapter(integralGroupAdapter);

        integralGroupAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                IntegralGroupBean item = integralGroupAdapter.getItem(i);
                Intent intent = new Intent(IntegralDetailsActivity.this, IntegralDetailActivity.class);
                intent.putExtra("type", item.getIntegralReasonType());
                intent.putExtra("typeName", item.getIntegralReasonName());
                intent.putExtra("identification", studentId);
                startActivity(intent);
            }
        });

        // Pull-to-refresh reruns the same group-info request; mPtrFrame is completed in
        // updateList.
        initPtrFrameLayout(s -> requesetData());
        DialogManager.getInstance().showNetLoadingView(mContext);
        requesetData();
    }

    @OnClick({R.id.right_tv, com.open.live.R.id.toggle_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            case R.id.right_tv:
                // Falls back to the cached dictionary when the server copy has not arrived yet.
                if (EmptyUtil.isEmpty(reasonsRecords)) {
                    reasonsRecords = PreferencesHelper.getInstance().getBean(DictionaryResponse.class).dictionaryBeanList;
                }
                DialogManager.addMarksDialog(mContext, reasonsRecords, new Action2<DictionaryBean, DictionaryBean>() {
                    @Override
                    public void call(DictionaryBean reasonBean, DictionaryBean integralBean) {
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        // The request is started before the amount is parsed; both use the same
                        // dialog value.
                        getPresenter().addIntegral(studentId, integralBean.getValue(), reasonBean.getValue());
                        try {
                            // e.g. "5" parses to 5; a non-numeric value throws, and the exception
                            // is only printed.
                            addIntegral = Integer.parseInt(integralBean.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void requesetData() {
        getPresenter().getIntegralGroupInfo(studentId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume refreshes the reason list each time the screen comes back to the
        // foreground.
        getPresenter().findAllDictionary();
    }

    private void setHeaderData(IntegralGroupInfo info) {
        AvatarHelper avatarHelper = new AvatarHelper();
        avatarHelper.initAvatar(ivAvatar, info.getAvatar(), info.getIdentification() + "", TApplication.getInstance().clazzId + "", null);
        tvName.setText(info.getName());
        // Kept unformatted so later additions can be summed before formatting again.
        integral = info.getIntegral();
        String integralStr = IntegralFormatUtils.getIntegral(info.getIntegral());
        tvIntegral.setText(integralStr);
    }

    public void updateList(IntegralGroupInfo integralGroupInfo) {
        setHeaderData(integralGroupInfo);
        integralGroupAdapter.setAllNewData(integralGroupInfo.getIntegralReasonVoList());
        mPtrFrame.refreshComplete();
        // only the header is left, so show the empty view
        if (integralGroupAdapter.getItemCount() == 1) {
            // A fresh empty view is inflated on each load that returns no groups.
            noDateView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            noDateView.setVisibility(View.VISIBLE);
            TextView tvEmpty = noDateView.findViewById(R.id.tv_empty);
            tvEmpty.setText("没有积分信息哦~");
            noDateView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            integralGroupAdapter.setEmptyView(true, noDateView);
        }
        integralGroupAdapter.notifyDataSetChanged();
    }

    public void addIntegralSuccess() {
        showToast("加分成功");
        // e.g. a total of 120 and a chosen amount of 5 show the formatted value of 125.
        integral += addIntegral;
        String integralStr = IntegralFormatUtils.getIntegral(integral);
        tvIntegral.setText(integralStr);
        List<IntegralGroupBean> integralGroupBeans = integralGroupAdapter.getData();
        for (IntegralGroupBean bean : integralGroupBeans) {
            // Only the first OTHERREASON group gets the amount; if there is none, only the header
            // total changes.
            if ("OTHERREASON".equals(bean.getIntegralReasonType())) {
                long orginIntegral = bean.getIntegral();
                orginIntegral += addIntegral;
                bean.setIntegral(orginIntegral);
                break;
            }
        }
        integralGroupAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    public void loadDictionary(List<DictionaryBean> reasonsRecords) {
        this.reasonsRecords = reasonsRecords;
    }

    public void showError(String message) {
        ToastUtils.showShort(message);
    }

}
