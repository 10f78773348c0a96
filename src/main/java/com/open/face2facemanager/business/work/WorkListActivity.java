/*
 * Shows a paged, pull-to-refresh list of homework activities, and opens WorkActivity for the item
 * tapped. The adapter and the presenter's loadMoreDefault share one backing list. The presenter
 * fills that list, then calls updateList and updateCount to redraw. In onCreate, setContentView
 * must precede initView's lookups, and setViewData must create loadMoreDefault before the first
 * getList. A static flag lets other screens ask for a reload on the next resume.
 */
package com.open.face2facemanager.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.open.face2facemanager.factory.bean.SimpleActivityBean;
import com.open.face2facemanager.helpers.HomeWorkHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(HomeWorkListPresenter.class)
public class WorkListActivity extends BaseActivity<HomeWorkListPresenter> {
  private RecyclerView mWorkRecyclerview;

  private OnionRecycleAdapter<SimpleActivityBean> mAdapter;
  private PtrClassicFrameLayout mPtrLayout;
  private TextView mTvTotalCount;

  /**
   * Backing list shared by the adapter and loadMoreDefault. Entries the presenter adds appear once
   * notifyDataSetChanged runs.
   */
  List<NoticeEntity> list = new ArrayList<>();
  /**
   * Static, so another screen can set it without holding this activity. onResume reads it and
   * resets it.
   */
  public static boolean REFRESH_LIST = false;   // 刷新数据

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntentData();
    // Must come before initView, whose findViewById calls need the inflated layout.
    setContentView(R.layout.activity_work_list);
    initView();
    addEvent();
    setViewData();
  }

  private void initView() {
    initTitle("作业");
    mWorkRecyclerview = findViewById(R.id.work_recyclerview);
    mPtrLayout = findViewById(R.id.ptr_layout);
    mTvTotalCount = findViewById(R.id.tv_total_count);
  }

  private void addEvent() {
  }

  private void getIntentData() {
  }

  private void setViewData() {
    mWorkRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    // The adapter is raw, so convert receives Object and casts it to SimpleActivityBean. Every
    // entry must be of that type.
    mAdapter = new OnionRecycleAdapter(R.layout.item_homelist, list) {
      @Override
      protected void convert(BaseViewHolder helper, Object entity) {
        super.convert(helper, entity);
        TextView tvTitle = helper.getView(R.id.tv_home_title);
        TextView tvContent = helper.getView(R.id.tv_home_content);
        TextView tvCount = helper.getView(R.id.tv_home_count);
        SimpleActivityBean data = (SimpleActivityBean) entity;
        // The int addition happens before string concatenation. Position 0 gives 0 + 1 = 1, so the
        // text reads "1.title", not "01.title".
        tvTitle.setText(helper.getAdapterPosition() + 1 + "." + data.title);
        tvContent.setText(getString(R.string.suoshukecheng) + data.courseName);
        // For example, count 3 and studentCount 20 give "3/20", with the "3/" part drawn in
        // main_color.
        String string = data.count + "/" + data.studentCount;
        tvCount.setText(new SpannableHelper(string).partTextViewColor(data.count + "/", getResources().getColor(R.color.main_color)));
      }
    };
    // Created here over the same list the adapter shows. It must exist before any getList call,
    // including the one at the end of this method.
    getPresenter().loadMoreDefault = new OpenLoadMoreDefault(getApplicationContext(), list);
    getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
      @Override
      public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Scrolling to the end asks the presenter for more data; the paging state lives in
        // loadMoreDefault.
        getPresenter().getList();
      }
    });
    mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
    mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Copies the needed fields into an ActivityBean for WorkActivity. userId + "" turns the id
        // into a string.
        SimpleActivityBean bean = mAdapter.getData().get(position);
        Intent intent = new Intent(mContext, WorkActivity.class);
        ActivityBean activityBean = new ActivityBean();
        activityBean.setBeginTime(bean.beginTime);
        activityBean.setCourseId(bean.courseId);
        activityBean.setCreateUserId(bean.createUserId);
        activityBean.setIdentification(bean.identification);
        activityBean.setUserId(bean.userId + "");

        intent.putExtra("params1", activityBean);
        // The cast requires the course list to implement Serializable at runtime, because putExtra
        // stores it as a Serializable extra.
        intent.putExtra("params2", (Serializable) TApplication.getInstance().getCoursesList());
        // Records a time through HomeWorkHelper, keyed by the item's identification, before
        // WorkActivity starts.
        HomeWorkHelper.saveCommitWorkTime(activityBean.getIdentification());
        startActivity(intent);
      }
    });
    mAdapter.openLoadAnimation();
    mWorkRecyclerview.setAdapter(mAdapter);
    mAdapter.openLoadAnimation();
    // On pull-to-refresh, loadMoreDefault is refreshed before getList, so the request uses the
    // refreshed paging state.
    initPtrFrameLayout(new Action1<String>() {
      @Override
      public void call(String s) {
        getPresenter().loadMoreDefault.refresh();
        getPresenter().getList();
      }
    });
    // Shows the loading dialog before the first fetch.
    DialogManager.getInstance().showNetLoadingView(this);
    getPresenter().getList();

  }


  public void onSccessd() {
  }

  public void onFailed() {

  }

  public void onEmptyView() {

  }

  public void updateList() {
    // Ends the pull-to-refresh indicator held in mPtrFrame, then redraws the rows from the shared
    // list.
    mPtrFrame.refreshComplete();
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Formats the totalzuoye string with the count and colours the count's digits. A total of 12,
   * for example, puts "12" in main_color.
   */
  public void updateCount(int totalCount) {

    String string = getString(R.string.totalzuoye, String.valueOf(totalCount));
    mTvTotalCount.setText(new SpannableHelper(string).partTextViewColor(String.valueOf(totalCount), getResources().getColor(R.color.main_color)));

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the item listener and the refresh action, so neither keeps a reference to this
    // activity after it is destroyed.
    mAdapter.setOnRecyclerViewItemClickListener(null);
    initPtrFrameLayout(null);
    LogUtil.i("WorkList", "onDestroy WorkListActivity");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag is cleared after the reload starts, so one request from another screen triggers
    // exactly one reload.
    if (REFRESH_LIST) {
      getPresenter().loadMoreDefault.refresh();
      getPresenter().getList();
      REFRESH_LIST = false;
    }
  }
}
