/*
 * Shows the details of a grouped location check-in: a header with the date, time range, class and
 * allowed distance, then one list row per group with its position, detail and member names. The
 * data comes either as a SignDetailVo passed in the intent, shown immediately, or from a fetch by
 * signId through the presenter, which later calls setResultData. The header views must be found
 * before setResultData runs. The options icon and the reload after request code 100 depend on
 * signId, so they work only on the fetch path.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(LocationGroupDetailPresenter.class)
public class LocationGroupDetailActivity extends BaseActivity<LocationGroupDetailPresenter> {

    /**
     * Only the RecyclerView is bound by ButterKnife. The header fields below live in a header view
     * that is inflated in code, so they are found by hand.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TextView locationTag;
    ExpandableTextView locationBottomTv1;
    TextView locationBottomTv2;
    TextView locationBottomTv3;
    TextView locationBottomTv4;
    private LocationGroupAdapter addressGroupAdapter;
    /**
     * Set only when no bean arrives in the intent. It stays null on the direct-bean path.
     */
    String signId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_group_detail);
        ButterKnife.bind(this);
        initTitleText("分组位置签到");
        // A non-null extra skips the network fetch entirely.
        final SignDetailVo createBean = (SignDetailVo) getIntent().getSerializableExtra("key_create_bean");

        addressGroupAdapter = new LocationGroupAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Inflating with a null parent ignores the header root's layout params. The header is
        // attached to the adapter before the adapter is set on the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_location_gorup_detail , null);
        addressGroupAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(addressGroupAdapter);

        // These lookups must happen before setResultData, which writes into all five fields.
        locationBottomTv1 = headerView.findViewById(R.id.location_bottom_tv1);
        locationBottomTv2 = headerView.findViewById(R.id.location_bottom_tv2);
        locationBottomTv3 = headerView.findViewById(R.id.location_bottom_tv3);
        locationBottomTv4 = headerView.findViewById(R.id.location_bottom_tv4);
        locationTag = headerView.findViewById(R.id.location_tag);

        if (createBean != null) {
            setResultData(createBean);
        } else {
            signId = getIntent().getStringExtra("signId");
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().v441findSignDetailById(signId);
        }
    }

    /**
     * Fills the header, builds each group's member string in place on the VO, hands the groups to
     * the adapter and shows the options icon when allowed.
     */
    public void setResultData(final SignDetailVo createBean) {
        if (createBean != null) {
            // A missing class name is filled from the ClassEntity stored in preferences, which
            // changes the passed VO itself.
            if (createBean.getClassName() == null) {
                    ClassEntity bean = PreferencesHelper.getInstance().getBean(ClassEntity.class);
                    createBean.setClassName(bean.name);
            }
            locationBottomTv1.setText(createBean.getSignDate());
            locationBottomTv2.setText(createBean.getBeginTime() + "-" + createBean.getEndTime());
            locationBottomTv3.setText(createBean.getClassName());
            locationBottomTv4.setText("分组位置签到");
            locationTag.setText("距签到位置" + createBean.getDistance() + "米内可签到");

            // For users A and B the buffer becomes "A，B，" and the trailing full-width comma is
            // cut, giving "A，B". An empty user list yields "". A group with a null user list keeps
            // whatever userListStr it already had.
            List<SignDetailVo.SignGroupVo> signGroupVoList = createBean.getSignGroupVoList();
            if (signGroupVoList != null) {
                for (SignDetailVo.SignGroupVo signGroupVo : signGroupVoList) {
                    if (signGroupVo.getUserList() == null) continue;
                    StringBuffer sb = new StringBuffer();
                    for (UserBean userBean : signGroupVo.getUserList()) {
                        sb.append(userBean.getName() + "，");
                    }

                    // drop the trailing separator
                    if (sb.length() > 0 && sb.lastIndexOf("，") == (sb.length() - 1)) {
                        signGroupVo.setUserListStr(sb.substring(0, sb.length() - 1));
                    } else {
                        signGroupVo.setUserListStr(sb.toString());
                    }

                }
            }

            // The list is passed even when it is null.
            addressGroupAdapter.setAllNewData(signGroupVoList);
            String userRole = TApplication.getInstance().getUserRole();
            // The options icon appears only on the fetch path, only while the task status is
            // "waiting", and only for a role other than PROFESSOR.
            if (!TextUtils.isEmpty(signId) && "waiting".equals(createBean.getTaskStatus()) && !"PROFESSOR".equals(userRole)) {
                setTitleRigthIcon(R.mipmap.icon_wall_more, new Action1<View>() {
                    @Override
                    public void call(View view) {
                        getPresenter().optionBtnClick(LocationGroupDetailActivity.this, createBean);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 triggers a reload whatever the result code is. It reuses signId, which
        // is null if the screen was opened with a bean.
        if (requestCode == 100) {
            getPresenter().v441findSignDetailById(signId);
        }
    }

    /**
     * Renders one row per group. A single SparseBooleanArray is shared by all rows and is passed
     * to each ExpandableTextView together with the row's adapter position.
     */
    private class LocationGroupAdapter extends BaseQuickAdapter<SignDetailVo.SignGroupVo> {

        private android.util.SparseBooleanArray sparseBooleanArray;

        public LocationGroupAdapter() {
            // Starts with no data; setAllNewData later supplies the rows.
            super(R.layout.item_location_group_detail_layout, null);
            sparseBooleanArray = new android.util.SparseBooleanArray();
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, SignDetailVo.SignGroupVo item) {
            ((TextView) viewHolder.getView(R.id.groupTv)).setText(item.getName() + ":");
            ExpandableTextView tv = (ExpandableTextView) viewHolder.getView(R.id.groupMembers);
            ((TextView) viewHolder.getView(R.id.locationAddressTitle)).setText(item.getPosition());
            ((TextView) viewHolder.getView(R.id.locationAddressSubTitle)).setText(item.getDetail());
            // The holder's adapter position is the key into the shared array, so the array is tied
            // to the row's position and not to the view being reused.
            tv.setText(item.getUserListStr(), sparseBooleanArray, viewHolder.getAdapterPosition());
        }
    }
}
