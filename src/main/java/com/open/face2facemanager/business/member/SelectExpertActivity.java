/*
 * Shows the experts of the current class and returns the one the user taps. It first fills the
 * list from the local database with members of type "PROFESSOR" for TApplication's clazzId. It
 * then asks SelectExpertPresenter for server updates, passing the cached member version. When the
 * server reply changes the database, loadClazzMemberListSucess reloads the list from the database.
 * Typing in the search box filters the adapter, and tapping a row sends the member back with
 * result code RESULT_EXPERT.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.subgroup.CommonContactStickyAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(SelectExpertPresenter.class)
public class SelectExpertActivity extends BaseActivity<SelectExpertPresenter>{
    private String TAG = "SelectExpertActivity";
    /**
     * Used as the result code in place of RESULT_OK, so the caller has to check for 11 to read
     * "SELECT_EXPERT".
     */
    public static final int RESULT_EXPERT = 11;
    @BindView(R.id.recyclerView)
    RecyclerView                           mRecyclerView;
    @BindView(R.id.title_tv)
    TextView                               tvTitle;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView                              ivToggle;
    @BindView(R.id.selectstudent_ed_query)
    EditText                               mEdQuery;
    protected CommonContactStickyAdapter<ClazzMember> mContactStickyAdapter;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout         mNoDataView;
    /**
     * Starts empty and is replaced with the database list by setClazzMemberData.
     */
    protected List<ClazzMember> mClazzMembers;
    private   AvatarHelper avatarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstudent_list);
        // Views are bound here, before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ivToggle.setImageResource(R.mipmap.icon_back_allclass);
        tvTitle.setText("选择专家");
        avatarHelper = new AvatarHelper();
        mClazzMembers = new ArrayList<ClazzMember>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //分割线
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);

        (mContactStickyAdapter = new CommonContactStickyAdapter<ClazzMember>(mClazzMembers, R.layout.selectexpert_item) {
            @Override
            protected void convert(BaseViewHolder helper, final ClazzMember item) {
                TextView tvName = (TextView) helper.getView(R.id.member_name);
                tvName.setText(item.nikeName);
                SimpleDraweeView memberIcon = helper.getView(R.id.member_icon);
                // The avatar is set up from the member's avatar, id and role, plus the current
                // class id.
                avatarHelper.initAvatar(memberIcon, item.avatar, String.valueOf(item.memberid), TApplication.getInstance().clazzId + "", item.getRole());
                helper.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The member is passed as a Parcelable under "SELECT_EXPERT", and the
                        // screen closes at once.
                        bundle.putParcelable("SELECT_EXPERT", item);
                        intent.putExtras(bundle);
                        setResult(RESULT_EXPERT, intent);
                        finish();
                    }
                });
            }
        }).setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember item) {

            }
        });
        mContactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List filtered) {
            }
        });
        // The adapter is also given the no-data view, so it can show it when a search leaves no
        // rows.
        mContactStickyAdapter.setContactEntityList(mClazzMembers, mNoDataView);
        mRecyclerView.setAdapter(mContactStickyAdapter);

        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters on the full text typed so far.
                mContactStickyAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The cached list is shown first. The server is then asked only for changes since the
        // stored version for this class.
        setClazzMemberData();
        long membersVersion = DBManager.getMemberVersion(TApplication.getInstance().clazzId);
        getPresenter().getClassMembers(String.valueOf(membersVersion));
    }
    protected void setClazzMemberData(){
        // The member type "PROFESSOR" and the current clazzId select which rows appear. A null or
        // empty result hides the list and shows the no-data view, and the adapter is left as it
        // was.
        List<ClazzMember> orgMembers = DBManager.selectClazzMemberWithType("PROFESSOR",TApplication.getInstance().clazzId);
        if(orgMembers == null || orgMembers.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            return;
        }
        mClazzMembers = orgMembers;
        // The new list is passed both as the adapter's data and as the base list for filtering, so
        // a search runs over the fresh members.
        mContactStickyAdapter.setNewData(mClazzMembers);
        mContactStickyAdapter.setContactEntityList(mClazzMembers,mNoDataView);
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    /**
     * Called by the presenter on success. The server data is stored with the current time, and the
     * list is reloaded from the database only when updateClazzMembers returns a nonzero flag.
     */
    public void loadClazzMemberListSucess(ClazzMemberBean data) {
        int flag = DBManager.updateClazzMembers(TApplication.getInstance().clazzId,data, DateUtil.getTime4Millions());
        LogUtil.i(TAG,"flag = "+flag);
        if(flag !=0){
            setClazzMemberData();
        }
    }

    /**
     * Bound to toggle_iv, whose image is the back icon set in initView, so a tap closes the
     * screen.
     */
    @OnClick(com.open.live.R.id.toggle_iv)
    public void onClick(View view){
        if(view.getId() == com.open.live.R.id.toggle_iv){
            finish();
        }
    }
}
