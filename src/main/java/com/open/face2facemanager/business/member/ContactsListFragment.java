/*
 * Shows the current class's members in a searchable list and lets a class manager delete a
 * student. initView binds the views, reads the manager flag from the arguments, wires the
 * adapter's click, delete and search callbacks, fills the list from the local database, then asks
 * the presenter for members newer than the stored version. loadClazzMemberListSucess writes a
 * fetched member bean to the database and reloads the list only when the update reports a change.
 * deleteSucess removes the member locally and reloads. The last search text is kept so each reload
 * re-applies the same filter.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.RecyclerViewHeader;
import com.face2facelibrary.common.view.stickyDecoration.StickyDecoration;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.helpers.DeleteUserHelper;
import com.open.face2facemanager.utils.SelectStudentUtil;

import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(DeleteStudentPresenter.class)
public class ContactsListFragment extends BaseFragment<DeleteStudentPresenter> {
    private String TAG = ContactsListFragment.class.getSimpleName();
    @BindView(R.id.contact_list)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.tv_intochatgroup)
    RelativeLayout tv_intochatgroup;
    private ContactStickyAdapter contactStickyAdapter;
    private CustomDialog mDialog;
    @BindView(R.id.ed_query)
    ClearEditText ed_query;
    /**
     * Last text typed into the search box; reloads re-run the adapter filter with it so a
     * refreshed list stays filtered.
     */
    private CharSequence fsearchString;
    /**
     * Id of the member chosen for deletion, set before any delete call and read back by
     * deleteSucess, which parses it as a long to remove the local row.
     */
    private String clazzMemberId;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout no_data_view;
    boolean isClazzManager;//是否是班主任

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_contactlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Binding must come first, because every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this, getView());
        Bundle bundle = getArguments();
        // Without arguments isClazzManager stays false, so the chat-group entry keeps its layout
        // default and the all-type list with sticky headers is used.
        if (!EmptyUtil.isEmpty(bundle)) {
            isClazzManager = bundle.getBoolean("params1");
            // Class managers don't see the chat-group entry; everyone else does.
            tv_intochatgroup.setVisibility(isClazzManager ? View.GONE : View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty; setClazzMemberData fills it at the end of initView.
        contactStickyAdapter = new ContactStickyAdapter(null);
        contactStickyAdapter.setMoreShow(isClazzManager);
        mSwipeMenuRecyclerView.setAdapter(contactStickyAdapter);
        // Runs after the adapter is attached and the flag is read, since the decoration is built
        // from the adapter and skipped for managers.
        initStickyDecoration();
        contactStickyAdapter.setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember clazzMember) {
                SelectStudentUtil.getInstance().toPPActivityForResult(ContactsListFragment.this, clazzMember.getEmobid(),
                        true, clazzMember);
            }
        });
        contactStickyAdapter.deleteStudent(new ContactStickyAdapter.ActionDeleteStudent() {
            @Override
            public void call(ClazzMember clazzMember, View view) {
                // Stored in the field so deleteSucess later parses and deletes the same id.
                clazzMemberId = clazzMember.memberid + "";
                // A null view means delete at once without confirmation; otherwise a bottom sheet
                // titled with the student's name asks first.
                if (EmptyUtil.isEmpty(view)) {
                    new DeleteUserHelper().doDeleteUser(mContext, clazzMemberId, new Action1() {
                        @Override
                        public void call(Object o) {
                            deleteSucess();
                        }
                    });
                } else {
                    CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
                    customBottomDialog.setBottomTitle("删除学员" + clazzMember.getName());
                    customBottomDialog.addBottomItemView(1, "删除");
                    customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                        @Override
                        public void onItemClick(View view, int position) {
                            new DeleteUserHelper().doDeleteUser(mContext, clazzMemberId, new Action1() {
                                @Override
                                public void call(Object o) {
                                    deleteSucess();
                                }
                            });
                            // The sheet closes right after the delete starts, whichever item was
                            // tapped, without waiting for the result.
                            customBottomDialog.dismiss();
                        }
                    });
                    customBottomDialog.show();
                }
            }
        });
        ((RecyclerViewHeader) findViewById(R.id.header)).attachTo(mSwipeMenuRecyclerView);
        ed_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so later reloads can re-apply the same query.
                fsearchString = s;
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Local data is shown first, then a network refresh is requested.
        setClazzMemberData();
        updataMembers();
    }

    // 更新学员
    public void updataMembers() {
        // The stored version for the current class is sent so the presenter can ask only for
        // changes since then; the field starts at 0.
        memberVersion = DBManager.getMemberVersion(TApplication.getInstance().getClazzId());
        getPresenter().getClassMembers(String.valueOf(memberVersion));
    }

    long memberVersion = 0l;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a confirm dialog whose left button cancels and whose right button runs the same
     * delete flow for clazzMemberId as the row callbacks.
     */
    private void initDeleteDialog() {
        mDialog = new CustomDialog(mActivity, 0);
        mDialog.setTitle("提示");
        mDialog.setMessage("您将会删除此用户的所有数据");
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));

        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                // The dismiss runs only while the host activity exists and is not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setRightBtnListener("删除", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mDialog.dismiss();
                }
                new DeleteUserHelper().doDeleteUser(mContext, clazzMemberId, new Action1() {
                    @Override
                    public void call(Object o) {
                        deleteSucess();
                    }
                });
            }
        });
    }

    private void showDeleteDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mDialog.show();
        }
    }

    private void setClazzMemberData() {
        // Managers see only STUDENT-type members of the class id kept in preferences; others see
        // all member types for the application's class id.
        List<ClazzMember> clazzMembers = isClazzManager ? DBManager.selectClazzMemberWithType("STUDENT", PreferencesUtils.getInstance().getClazzId()) :
                GroupUtils.getAllTypeClazzMembers(TApplication.getInstance().clazzId);
        contactStickyAdapter.setAllNewData(clazzMembers);
        contactStickyAdapter.setContactEntityList(contactStickyAdapter.getData(), no_data_view);
        // A null list and an empty list both show the no-data view.
        if (contactStickyAdapter.getData() == null || contactStickyAdapter.getData().isEmpty()) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
    }

    private void initStickyDecoration() {
        // Managers get a plain list without sticky group headers.
        if (isClazzManager) {
            return;
        }
        StickyDecoration decoration = getPresenter().getStickyDecoration(TApplication.getInstance(), contactStickyAdapter);
        mSwipeMenuRecyclerView.addItemDecoration(decoration);
    }

    public void loadClazzMemberListSucess(ClazzMemberBean bean) {
        // The current time in milliseconds is stored with the update. A zero flag means nothing
        // changed, so the list is left alone; any other value reloads from the database and
        // re-filters.
        int flag = DBManager.updateClazzMembers(TApplication.getInstance().clazzId, bean, DateUtil.getTime4Millions());
        LogUtil.i(TAG, "flag = " + flag);
        if (flag != 0) {
            setClazzMemberData();
            if (!TextUtils.isEmpty(fsearchString)) {
                contactStickyAdapter.getFilter().filter(fsearchString);
            }
        }
    }

    public void deleteSucess() {
        showToast("删除成功");
        // Removes the row from the local database so the reload that follows no longer shows it,
        // without waiting for a fresh fetch.
        DBManager.deleteClazzMember(Long.parseLong(clazzMemberId), TApplication.getInstance().clazzId);
        setClazzMemberData();
        if (!TextUtils.isEmpty(fsearchString)) {
            contactStickyAdapter.getFilter().filter(fsearchString);
        }
        DialogManager.getInstance().dismissNetLoadingView();
        // Only while attached is the host, which must be an AddressBookActivity or the cast
        // throws, asked to refresh its organisation info.
        if (getActivity() != null) {
            ((AddressBookActivity) getActivity()).getOrganinzationInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_intochatgroup})
    public void onViewClicked() {
        TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_group_click));
        // Request code 15 marks the chat-group list result; onActivityResult here only passes it
        // to the superclass.
        startActivityForResult(new Intent(mContext, ChatGropuListActivity.class), 15);
    }
}
