/*
 * Shows the class's student groups as a ranked list, with a header row for ungrouped students and
 * a footer shown when there are no groups. onCreate shows a loading dialog and asks the presenter
 * for the groups. The result comes back through onSucceed, which may close the screen when the
 * class has fewer than 6 students, and then goes to setViewData. setViewData fills mList, falls
 * back to a cached "grouplist" when the response is empty, and then asks the presenter for the
 * ungrouped members, whose count lands in unGroupMemberList. Pull-to-refresh and a DeleteGroupBus
 * event both re-run the group request.
 */
package com.open.face2facemanager.business.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.CommonAdapter;
import com.open.face2facecommon.factory.eventbus.DeleteGroupBus;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.StudentsBean;
import com.open.face2facecommon.integral.GroupintegrailListActivity;
import com.open.face2facecommon.subgroup.UnGroupListActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * The annotation names AllGroupPresenter as the presenter type that getPresenter() is called on
 * throughout this screen.
 */
@RequiresPresenter(AllGroupPresenter.class)
public class AllGroupActivity extends BaseActivity<AllGroupPresenter> implements BaseMethodImp<List<GroupItemBean>>, View.OnClickListener {


    /**
     * Besides the group rows, this adapter also holds the header view and the no-data footer added
     * in initView.
     */
    CommonAdapter<GroupItemBean> mAdapter;
    TextView mUngroupNumberTv;
    /**
     * The backing list is shared with mAdapter; setViewData clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing it.
     */
    List<GroupItemBean> mList = new ArrayList<>();
    View mNoDataView;//暂无数据视图

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_group_activity);
        // The matching unregister is in onDestroy; without it EventBus would keep delivering
        // DeleteGroupBus events to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        addEvent();

        // The presenter's success and error callbacks both dismiss this dialog.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getAllGroupList();
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mTvRight.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTvTitle.setText("学员分组");
        mTvRight.setText("新建小组");

        mAdapter = new CommonAdapter<GroupItemBean>(mList, R.layout.item_group_list) {
            @Override
            protected void convert(BaseViewHolder holder, GroupItemBean item) {


                SimpleDraweeView icon = (SimpleDraweeView) holder.getView(R.id.class_icon);
                // Concatenating with "" turns a null miniLogo into the text "null" instead of
                // passing null to setImageURI.
                icon.setImageURI("" + item.miniLogo);

                TextView nameTV = (TextView) holder.getView(R.id.group_name_tv);
                nameTV.setText(item.name);

                TextView group_detail_tv = (TextView) holder.getView(R.id.group_detail_tv);
                TextView rankTV = (TextView) holder.getView(R.id.rank_img);
                TextView integralTV = (TextView) holder.getView(R.id.integral_tv);
                // The integral text is only set when avgIntegral is non-empty.
                if (!TextUtils.isEmpty(item.avgIntegral))
                    integralTV.setText(item.avgIntegral);
                // Layout positions 1, 2 and 3 get the medal backgrounds with no text; any other
                // position shows its number. For example, position 4 shows "4" with 10px top and
                // 20px right padding.
                int position = holder.getLayoutPosition();

                if (position == 1) {
                    rankTV.setText("");
                    rankTV.setPadding(0, 0, 0, 0);
                    rankTV.setBackgroundResource(R.mipmap.img_goupstudent_no1);
                } else if (position == 2) {
                    rankTV.setText("");
                    rankTV.setPadding(0, 0, 0, 0);
                    rankTV.setBackgroundResource(R.mipmap.img_goupstudent_no2);
                } else if (position == 3) {
                    rankTV.setText("");
                    rankTV.setPadding(0, 0, 0, 0);
                    rankTV.setBackgroundResource(R.mipmap.img_goupstudent_no3);
                } else {
                    // Resource 0 removes a medal background that a recycled row may still carry
                    // from a top-three position.
                    rankTV.setBackgroundResource(0);
                    rankTV.setPadding(0, 10, 20, 0);
                    rankTV.setText(String.valueOf(position));
                }


                // The loop takes the first student with isLeader == 1 and looks up the name in the
                // local member table for the current clazz. If there is no local record, it uses
                // the sxbuser string. It also stores the leader's id on the item.
                List<StudentsBean> students = item.students;
                String leaderName = "";
                if (!EmptyUtil.isEmpty(students)) {
                    for (StudentsBean user : students) {
                        if (user.isLeader == 1) {
                            ClazzMember m =
                                    DBManager.selectClazzMember(user.userId, TApplication.getInstance().getClazzId());
                            if (EmptyUtil.isEmpty(m)) {
                                leaderName = AllGroupActivity.this.mContext.getString(R.string.sxbuser);
                            } else {
                                leaderName = m.getName();
                            }
                            item.leaderId = user.userId;
                            break;
                        } else {
                            // A non-leader keeps leaderName empty, so a group without a leader
                            // ends with "" and is shown as 未指定.
                            leaderName = "";
                        }
                    }
                    // The member count is stored on the item as text; for example, 5 students
                    // gives "5", and a null or empty list gives "0".
                    item.all = students.size() + "";
                } else {
                    item.all = "0";
                }

                // For example, 5 students led by a member named in the DB gives "学员: 5 人/ 组长:
                // <name>". The "/" part is passed to SpannableHelper with the group_detail_split
                // colour.
                String s = "学员: " + item.all + " 人/ 组长: " + (EmptyUtil.isEmpty(leaderName) ? "未指定" : leaderName);
                SpannableHelper helper = new SpannableHelper(s);
                group_detail_tv.setText(helper.partTextViewColor("/", getResources().getColor(R.color.group_detail_split)));

                // The listener is reattached on every bind so that it captures the item currently
                // shown in the row. It passes that item's groupId and name to the integral list
                // screen.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   Intent intent = new Intent(AllGroupActivity.this.mContext, GroupintegrailListActivity.class);
                                                                   intent.putExtra("groupId", item.groupId);
                                                                   intent.putExtra("groupName", item.name);
                                                                   startActivity(intent);

                                                                   TongjiUtil.tongJiOnEvent(AllGroupActivity.this.mContext, "id_group_listclick");

                                                               }
                                                           }
                );
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // The view is inflated without a parent because the adapter, not a ViewGroup, takes
        // ownership of it as the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.all_group_head_view, null);
        mAdapter.addHeaderView(headerView);

        // The empty-state view is a footer, so it sits below the header inside the list;
        // setViewData toggles its visibility.
        mNoDataView = LayoutInflater.from(this).inflate(R.layout.no_data_view, null);
        TextView mTvEmpty = (TextView) mNoDataView.findViewById(R.id.tv_empty);
        mNoDataView.setBackgroundColor(getResources().getColor(R.color.main_bg));
        mTvEmpty.setText("点击右上角新建一个小组吧");
        mAdapter.addFootView(mNoDataView);

        // Tapping the header row opens the list of ungrouped students.
        headerView.findViewById(R.id.ungroup_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllGroupActivity.this, UnGroupListActivity.class);
                startActivity(intent);
            }
        });

        mUngroupNumberTv = (TextView) headerView.findViewById(R.id.ungroup_number_tv);
        // A pull-to-refresh only re-requests the groups. The refresh indicator is stopped in
        // unGroupMemberList, after the follow-up ungrouped request returns.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getAllGroupList();
            }
        });
    }

    /**
     * MAIN thread mode keeps the dialog and presenter calls on the UI thread after a group is
     * deleted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGroupBus(DeleteGroupBus bus) {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getAllGroupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getIntentData() {

    }

    /**
     * An empty or null result is replaced by the list cached under "grouplist". The presenter
     * clears that key just before delivering an empty server result, so the fallback reads
     * whatever clearList leaves there.
     */
    @Override
    public void setViewData(List<GroupItemBean> o) {
        if (EmptyUtil.isEmpty(o)) {
            Type type = new TypeToken<List<GroupItemBean>>() {
            }.getType();
            o = PreferencesUtils.getInstance().getDataList("grouplist", type);
        }

        mList.clear();
        if (!EmptyUtil.isEmpty(o))
            mList.addAll(o);
        // The ungrouped-member request is issued after every group load, and its success callback
        // is what ends the pull-to-refresh.
        getPresenter().getAllUNGroupList();
        mAdapter.notifyDataSetChanged();
        // The footer is visible only when no groups were loaded from the server or the cache.
        mNoDataView.setVisibility(EmptyUtil.isEmpty(mList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addEvent() {
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onSucceed(List<GroupItemBean> o) {

        // When no groups come back and the local DB counts fewer than 6 STUDENT members for this
        // clazz, a toast is shown and the screen closes. For example, a count of 4 closes the
        // screen, while 6 keeps it open with the empty footer. setViewData still runs afterwards,
        // since finish() does not return early.
        if (o == null || o.isEmpty()) {
            int count = DBManager.getCountByType("STUDENT", TApplication.getInstance().getClazzId());
            if (count < 6) {
                ToastUtils.showShort("学员少于6人，不允许分组");
                finish();
            }
        }

        setViewData(o);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.right_tv:
                startActivity(new Intent(this, MakeNewGroupActivity.class));
                break;
        }
    }

    /**
     * The presenter calls this with the ungrouped members; for example, 3 members shows "学员: 3人".
     */
    public void unGroupMemberList(List<ClazzMemberEntity> clazzMemberEntities) {
        mPtrFrame.refreshComplete();
        mUngroupNumberTv.setText("学员: " + clazzMemberEntities.size() + "人");
    }
}
