/*
 * Lets the user tick whole groups and, on confirm, turns the students of the ticked groups into
 * the shared selected-member set held by SelectStudentUtil. The group list comes from the intent's
 * "params2", or from the "grouplist" entry cached in preferences when the intent list is empty.
 * Ticked group ids are kept in the list obtained from SelectStudentUtil.getSelectGroupIds, and
 * each checkbox click updates it directly. The confirm button asks the presenter to map the ticked
 * groups to members, stores them and sets result 15. Back just finishes.
 */
package com.open.face2facemanager.business.group;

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

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.StudentsBean;
import com.open.face2facecommon.subgroup.CommonContactStickyAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.SelectStudentUtil;
import com.open.live.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 选择班级成员
 */
@RequiresPresenter(SelectGroupMemberPresenter.class)
public class SelectGroupMemberActivity extends BaseActivity<SelectGroupMemberPresenter> {

    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(com.open.face2facemanager.R.id.right_tv)
    protected TextView tvRight;
    @BindView(com.open.face2facemanager.R.id.title_tv)
    TextView tvTitle;

    @BindView(com.open.face2facemanager.R.id.selectstudent_ed_query)
    ClearEditText mEdQuery;
    @BindView(com.open.face2facemanager.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.open.face2facemanager.R.id.no_data_text)
    TextView mNoDataText;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataView;
    protected CommonContactStickyAdapter<GroupItemBean> mContactStickyAdapter;
    /**
     * This first holds the intent list. initView then replaces it with a new list that the adapter
     * is built on.
     */
    private List<GroupItemBean> mList;
    /**
     * Holds group ids, not user ids. Rows are shown as checked when their groupId is in this list.
     */
    private List<String> mSelectGroupId;
    protected AvatarHelper mAvatarHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(com.open.face2facemanager.R.layout.activity_select_group_member);
        ButterKnife.bind(this);
        initView();
    }


    public void getIntentData() {
        // This is read before setContentView and before ButterKnife binding. The cast is
        // unchecked, so a list of another type would fail only later, when items are used.
        mList = (List<GroupItemBean>) getIntent().getSerializableExtra("params2");
    }

    protected void initView() {
        ivToggle.setImageResource(com.open.face2facemanager.R.mipmap.icon_back_allclass);
        tvTitle.setText(getResources().getString(com.open.face2facemanager.R.string.select_student));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(com.open.face2facemanager.R.string.jump_ok));
        mAvatarHelper = new AvatarHelper();
        // The passed list is set aside and mList becomes a new empty list before the adapter is
        // built on it. setViewData then fills the adapter's own list in place.
        List<GroupItemBean> passedList = mList;
        mList = new ArrayList<>();
        mSelectGroupId = SelectStudentUtil.getInstance().getSelectGroupIds();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerViewDecoration dr = new RecyclerViewDecoration();
        mRecyclerView.addItemDecoration(dr);
        mContactStickyAdapter = new CommonContactStickyAdapter<GroupItemBean>(mList, com.open.face2facemanager.R.layout.item_group_list_select) {

            @Override
            protected void convert(BaseViewHolder holder, GroupItemBean item) {
                SimpleDraweeView mIcon = (SimpleDraweeView) holder.getView(com.open.face2facemanager.R.id.class_icon);
                mIcon.setImageURI("" + item.miniLogo);
                TextView mNickName = (TextView) holder.getView(com.open.face2facemanager.R.id.group_name_tv);
                mNickName.setText(item.name);
                TextView group_detail_tv = (TextView) holder.getView(com.open.face2facemanager.R.id.group_detail_tv);
                String leaderName = "";
                // The first student with isLeader == 1 is the leader. Their name is looked up in
                // the local class-member cache for the current class, with the sxbuser string as
                // fallback. Binding also writes leaderId and the student count into the bean.
                List<StudentsBean> students = item.students;
                if (!EmptyUtil.isEmpty(students)) {
                    for (StudentsBean studentsBean : students) {
                        if (studentsBean.isLeader == 1) {
                            ClazzMember mClazzMember = DBManager.selectClazzMember(studentsBean.userId, TApplication.getInstance().getClazzId());
                            leaderName = EmptyUtil.isEmpty(mClazzMember) ? mContext.getString(com.open.face2facemanager.R.string.sxbuser) : mClazzMember.getName();
                            item.leaderId = studentsBean.userId;
                            break;
                        }
                    }
                    item.all = students.size() + "";
                } else {
                    item.all = "0";
                }
                // For example, three students and no leader give "学员: 3 人/ 组长: 未指定"; only the "/"
                // separator is recoloured.
                String statis = "学员: " + item.all + " 人/ 组长: " + (EmptyUtil.isEmpty(leaderName) ? "未指定" : leaderName);
                group_detail_tv.setText(new SpannableHelper(statis)
                        .partTextViewColor("/", getResources().getColor(com.open.face2facemanager.R.color.group_detail_split)));

                CheckBox mCheckBox = (CheckBox) holder.getView(com.open.face2facemanager.R.id.select_box);
                // Rows are recycled, so the checked state is set explicitly on every bind and
                // never carried over from another group.
                if (mSelectGroupId.contains(item.groupId)) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the click listener runs, isChecked already holds the new state, so
                        // it decides whether to add or remove the id.
                        boolean checked = ((CheckBox) view).isChecked();
                        if (checked) {
                            mSelectGroupId.add(item.groupId);
                        } else {
                            mSelectGroupId.remove(item.groupId);
                        }
                    }
                });
            }
        };
        // Item clicks and filter results do nothing here; only the checkbox changes the selection.
        mContactStickyAdapter.setItemClick(new Action1<GroupItemBean>() {
            @Override
            public void call(GroupItemBean contactInfoEntity) {

            }
        });
        mContactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List list) {
            }
        });
        mContactStickyAdapter.setContactEntityList(mList, mNoDataView);
        mRecyclerView.setAdapter(mContactStickyAdapter);
        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke re-runs the adapter's filter on the full query text.
                mContactStickyAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This runs last, so the adapter and no-data view it updates already exist.
        setViewData(passedList);

    }

    private void setViewData(List<GroupItemBean> list) {

        // An empty or null intent list falls back to the cached "grouplist" preference entry.
        if (EmptyUtil.isEmpty(list)) {
            Type type = new TypeToken<List<GroupItemBean>>() {
            }.getType();
            list = PreferencesUtils.getInstance().getDataList("grouplist", type);
        }
        // Clearing and refilling keeps the same list object the adapter holds. If both sources are
        // empty, the list stays empty and the no-data view is shown.
        mList.clear();
        if (!EmptyUtil.isEmpty(list)) {
            mList.addAll(list);
        }
        mContactStickyAdapter.notifyDataSetChanged();
        mNoDataView.setVisibility(EmptyUtil.isEmpty(mList) ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.toggle_iv, com.open.face2facemanager.R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.open.face2facemanager.R.id.right_tv:
                // The right button confirms the selection; the back icon leaves without storing
                // members.
                setResultData(1);
                break;
            case R.id.toggle_iv:
                setResultData();
                break;
        }
    }

    /**
     * The presenter delivers a fresh group list here, and it replaces the current one in place.
     */
    public void onSucceed(List<GroupItemBean> data) {
        setViewData(data);
    }

    /**
     * 把选中小组的学员保存为已选成员
     */
    private void setSelectMembers() {
        // Clearing first means the stored members come only from the groups ticked now, not from
        // earlier selections.
        SelectStudentUtil.getInstance().clearSelectMember();

        List<StudentsBean> studentsBeans = getPresenter().getStudents(mSelectGroupId, mList);


        // The presenter's result is cast to ArrayList. When it is null, nothing is stored, leaving
        // the selection empty after the clear above.
        ArrayList<ClazzMember> mClazzMembers = (ArrayList<ClazzMember>) getPresenter().getSelectMember(studentsBeans);
        if (mClazzMembers != null)
            SelectStudentUtil.getInstance().selectMembers(mClazzMembers);

    }

    private void setResultData() {
        setResultData(0);
    }

    private void setResultData(int resultCode) {
        // Any non-zero code stores the members and sets result 15. Zero finishes without setting a
        // result.
        if (resultCode != 0) {
            setSelectMembers();
            setResult(15);
        }
        finish();
    }

}
