/*
 * Shows the current class's students in a searchable list with a checkbox on each row, and mirrors
 * the checked ones in a horizontal strip above it. Both lists work over one selection list taken
 * from SelectStudentUtil. Ticking a row adds or removes that member and refreshes the strip.
 * Tapping a strip item removes it by position and refreshes both lists. Rows come from the local
 * DBManager cache and are loaded only after both adapters are built. The confirm text finishes
 * with result code 10, and the back icon finishes without setting a result.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.TViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.subgroup.CommonContactStickyAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.SelectStudentUtil;
import com.open.live.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The presenter type parameter and the protected members let a subclass reuse this screen with a
 * SelectStudentPresenter subtype or a different data source.
 */
@RequiresPresenter(SelectStudentPresenter.class)
public class SelectStudentActivity<P extends SelectStudentPresenter> extends BaseActivity<P> {
    @BindView(com.open.face2facemanager.R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(com.open.face2facemanager.R.id.no_data_text)
    TextView mNoDataText;
    @BindView(com.open.face2facemanager.R.id.right_tv)
    protected TextView tvRight;
    @BindView(com.open.face2facemanager.R.id.selectstudent_member_list)
    RecyclerView mHorizontalRecycler;
    @BindView(com.open.face2facemanager.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.open.face2facemanager.R.id.selectstudent_ed_query)
    ClearEditText mEdQuery;
    protected AvatarHelper mAvatarHelper;
    /**
     * Rows of the main list. setClazzMemberData replaces this reference with the database result,
     * so it stays the empty list from initView when the query returns nothing.
     */
    protected List<ClazzMember> mClazzMembers;
    private String TAG = SelectStudentActivity.class.getSimpleName();
    /**
     * Selection list: row checkboxes read and edit it, and the horizontal strip adapter is built
     * over it.
     */
    private List<ClazzMember> mSelectMembers;
    protected CommonContactStickyAdapter<ClazzMember> mContactStickyAdapter;
    protected OnionRecycleAdapter<ClazzMember> mHorizontalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.open.face2facemanager.R.layout.activity_selectstudent_list);
        // Binding must come before initView, because initView touches the bound views.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        ivToggle.setImageResource(com.open.face2facemanager.R.mipmap.icon_back_allclass);
        tvTitle.setText(getResources().getString(com.open.face2facemanager.R.string.select_student));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(com.open.face2facemanager.R.string.jump_ok));
        // Created before the main adapter because its row binder calls it for every row.
        mAvatarHelper = new AvatarHelper();
        mClazzMembers = new ArrayList<>();
        // Must be assigned before either adapter is built: rows test membership in it, and the
        // strip adapter is constructed over it.
        mSelectMembers = SelectStudentUtil.getInstance().getSelectMember();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration());
        (mContactStickyAdapter = new CommonContactStickyAdapter<ClazzMember>(mClazzMembers, com.open.face2facemanager.R.layout.selectstudent_item) {
            @Override protected void convert(BaseViewHolder helper, final ClazzMember item) {
                SimpleDraweeView ivAvatar = helper.getView(com.open.face2facemanager.R.id.member_icon);
                TextView tvName = helper.getView(com.open.face2facemanager.R.id.member_name);
                CheckBox checkBox = helper.getView(com.open.face2facemanager.R.id.select_box);
                tvName.setText(item.nikeName);
                mAvatarHelper.initAvatar(ivAvatar, item.avatar, String.valueOf(item.memberid),
                        TApplication.getInstance().clazzId+"", item.getRole());
                // The check state is set both ways on every bind because recycled row views keep
                // the previous member's state.
                if (mSelectMembers.contains(item)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // By the time onClick runs the CheckBox has already toggled, so isChecked
                        // gives the new state: checked adds the member, and unchecked removes it
                        // if present.
                        if (((CheckBox) view).isChecked()) {
                            mSelectMembers.add(item);
                        } else {
                            if (mSelectMembers.contains(item)) {
                                mSelectMembers.remove(item);
                            }
                        }
                        // Only the strip needs a refresh here; the clicked row already shows its
                        // new state.
                        mHorizontalAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember clazz) {

            }
        });

        mContactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override public void onFilter(List list) {

            }
        });
        // mClazzMembers is still empty at this point; the loaded list is passed again in
        // setClazzMemberData.
        mContactStickyAdapter.setContactEntityList(mClazzMembers, mNoDataView);
        mRecyclerView.setAdapter(mContactStickyAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHorizontalRecycler.setLayoutManager(linearLayoutManager);
        // The strip is built over mSelectMembers and is refreshed after each change made to that
        // list.
        mHorizontalAdapter =new OnionRecycleAdapter<ClazzMember>(com.open.face2facemanager.R.layout.membermanagment_item, mSelectMembers) {
            @Override
            protected void convert(BaseViewHolder helper, ClazzMember member) {
                super.convert(helper, member);
                SimpleDraweeView simpleDraweeView = helper.getView(com.open.face2facemanager.R.id.member_icon);
                simpleDraweeView.setImageURI(member.getMiniAvatar()+"");
                TextView textview = helper.getView(com.open.face2facemanager.R.id.member_name);
                textview.setText(member.getName());
            }
        };
        mHorizontalRecycler.setAdapter(mHorizontalAdapter);
        mHorizontalAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position in the strip is used as the index into mSelectMembers, which the
                // strip is built over. Both adapters are refreshed so that the matching row in the
                // main list is unticked.
                mSelectMembers.remove(position);
                mContactStickyAdapter.notifyDataSetChanged();
                mHorizontalAdapter.notifyDataSetChanged();
            }
        });
        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // On each text change, the main list is filtered with the whole current query.
                mContactStickyAdapter.getFilter().filter(charSequence);

            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
        // Runs last so that both adapters exist when the data arrives.
        setClazzMemberData();
    }

    protected void setClazzMemberData() {
        // Loads only members of type STUDENT for the class id held by TApplication.
        List<ClazzMember> selectClazzMemberWithType = DBManager.selectClazzMemberWithType("STUDENT", TApplication.getInstance().clazzId);
        // On a null or empty result, shows the empty view over the list and returns, leaving
        // mClazzMembers as the empty list made in initView.
        if(selectClazzMemberWithType==null || selectClazzMemberWithType.size()==0){
            TViewUtil.EmptyViewBuilder.getInstance(mContext)
                    .setEmptyText(getResources().getString(com.open.face2facemanager.R.string.no_date))
                    .bindView(mRecyclerView);
            return;
        }
        // The reference is replaced rather than filled, so mClazzMembers and the adapter both use
        // the query result.
        mClazzMembers = selectClazzMemberWithType;
        mContactStickyAdapter.setNewData(selectClazzMemberWithType);
        mContactStickyAdapter.setContactEntityList(mClazzMembers, mNoDataView);
    }

    @OnClick({ R.id.toggle_iv,  com.open.face2facemanager.R.id.right_tv })
    public void onClick(View view) {
        // The view binding wires both ids to this method.
        switch (view.getId()) {
            case com.open.face2facemanager.R.id.right_tv:
                // Only the confirm button sets a result code, 10. The back icon path sets none,
                // which Android reports to the caller as RESULT_CANCELED.
                setResult(10);
                finish();
                break;
            case R.id.toggle_iv:
                finish();
                break;
        }
    }
}
