/*
 * Lists the users of a single elective course. onCreate reads the course id and name from the
 * intent extras "params1" and "params2", shows the name, puts up a loading view and asks the
 * presenter to fetch the list by id. setDataList receives the result and fills the adapter or
 * installs an empty view. Only then is the adapter attached to the RecyclerView.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.course.SelectingCourseUserItemBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个课的名单页面
 */
@RequiresPresenter(SingleSelectingCourseNameListPresenter.class)
public class SingleCourseNameListActivity extends BaseActivity<SingleSelectingCourseNameListPresenter> {
    private TextView mCournameTv;
    private RecyclerView mOnlineRecycleview;
    private OnionRecycleAdapter<SelectingCourseUserItemBean> onionRecycleAdapter;
    /**
     * One helper is shared by all rows to load each user's avatar.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_course_name_list);
        initView();
        initTitle("");
        String courseId = getIntent().getStringExtra("params1");
        String name = getIntent().getStringExtra("params2");
        // Java string concatenation prints "null" after the label if the "params2" extra is
        // missing.
        mCournameTv.setText("课程：" + name);
        //加载数据
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(courseId);
    }

    private void initView() {
        mOnlineRecycleview = (RecyclerView) findViewById(R.id.online_recycleview);
        mCournameTv = (TextView) findViewById(R.id.courname_tv);

        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        findViewById(R.id.title_bar).setBackgroundColor(getResources().getColor(R.color.white));

        LinearLayoutManager layoutManager = new LinearLayoutManager(SingleCourseNameListActivity.this);

        mOnlineRecycleview.setNestedScrollingEnabled(false);

        mOnlineRecycleview.setFocusable(false);
        mOnlineRecycleview.setLayoutManager(layoutManager);
        mOnlineRecycleview.setHasFixedSize(true);
        mOnlineRecycleview.setItemAnimator(new DefaultItemAnimator());
        mOnlineRecycleview.addItemDecoration(new RecyclerViewDecoration());
        // selectedUserList is declared further down, but field initializers run before onCreate,
        // so the list is already non-null when the adapter is built here.
        onionRecycleAdapter = new OnionRecycleAdapter<SelectingCourseUserItemBean>(R.layout.item_selectingcourselist, selectedUserList) {
            @Override
            protected void convert(BaseViewHolder helper, SelectingCourseUserItemBean item) {
                super.convert(helper, item);
                SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar);
                helper.setText(R.id.unsubmit_name_tv, item.getName());
                // The avatar is loaded from the user's mini avatar, identification and the
                // application-wide clazzId, both turned into strings.
                avatarHelper.initAvatar(avatar, item.getMiniAvatar(), item.getIdentification() + "", TApplication.getInstance().clazzId + "", null);
                TextView btn_operate = helper.getView(R.id.btn_operate);
                String courseName = item.getCourseName();
                // Rows are recycled, so the else branch has to hide the label again for users
                // without a chosen course.
                if (!TextUtils.isEmpty(courseName)) {
                    btn_operate.setVisibility(View.VISIBLE);
                    btn_operate.setText("已选:" + courseName);
                } else {
                    btn_operate.setVisibility(View.GONE);
                }
            }
        };
    }


    /**
     * This list is handed to the adapter at construction and backs it until setAllNewData replaces
     * the data.
     */
    List<SelectingCourseUserItemBean> selectedUserList = new ArrayList<>();

    public void setDataList(List<SelectingCourseUserItemBean> selectingCourseUserItemBeanList) {

        // A null or empty result shows the no-data view with its own message instead of rows.
        if (selectingCourseUserItemBeanList == null || selectingCourseUserItemBeanList.isEmpty()) {
            View empty = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout layout = (LinearLayout) empty.findViewById(com.face2facelibrary.R.id.no_data_view);
            empty.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            TextView tvEmpty = (TextView) layout.findViewById(R.id.tv_empty);
            tvEmpty.setText("选课名单列表是空~");
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onionRecycleAdapter.setEmptyView(true, empty);
        } else {
            onionRecycleAdapter.setAllNewData(selectingCourseUserItemBeanList);
        }

        // The adapter is attached only after data or the empty view is ready, so the list shows
        // nothing before the first result. Each later call sets it again.
        mOnlineRecycleview.setAdapter(onionRecycleAdapter);
    }
}
