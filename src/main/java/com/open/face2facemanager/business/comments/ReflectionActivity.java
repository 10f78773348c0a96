/*
 * Shows a pull-to-refresh, paged list of reflection items with a total count. onCreate inflates
 * the shared list layout and binds views, then setViewData builds the row adapter, gives the
 * presenter an OpenLoadMoreDefault over the same list, routes load-more and pull-refresh to the
 * presenter's getList, and fires the first fetch. The presenter answers through updateList and
 * updateCount. Tapping a row opens QAResultActivity with the item's identification and the kind
 * "INTROSPECTION".
 */
package com.open.face2facemanager.business.comments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.open.face2facemanager.factory.bean.SimpleActivityBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 反思列表
 */
@RequiresPresenter(ReflectionListPresenter.class)
public class ReflectionActivity extends BaseActivity<ReflectionListPresenter> {

    private RecyclerView mWorkRecyclerview;
    private OnionRecycleAdapter<SimpleActivityBean> mAdapter;
    private PtrClassicFrameLayout mPtrLayout;
    private TextView mTvTotalCount;
    /**
     * The adapter and the presenter's load-more helper both receive this same list instance.
     */
    List<NoticeEntity> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // Must come before initView so that findViewById finds the inflated views.
        setContentView(R.layout.activity_work_list);
        initView();
        addEvent();
        // Depends on the views bound in initView and triggers the first request.
        setViewData();
    }

    private void initView() {
        initTitle("反思");
        mWorkRecyclerview = (RecyclerView) findViewById(R.id.work_recyclerview);
        mPtrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        mTvTotalCount = (TextView) findViewById(R.id.tv_total_count);

    }


    private  void setViewData() {

        mWorkRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter=new OnionRecycleAdapter(R.layout.item_homelist,list ) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                super.convert(helper, item);
                TextView tv_home_title = helper.getView(R.id.tv_home_title);
                TextView tv_home_content = helper.getView(R.id.tv_home_content);
                TextView tv_home_count = helper.getView(R.id.tv_home_count);
                SimpleActivityBean bean = (SimpleActivityBean) item;
                // The expert prefix and name are added only when mainTeacherName is non-empty. For
                // position 0 and title "Note" with no name, the title is "1.Note  ".
                String a = null;
                if (!TextUtils.isEmpty(bean.mainTeacherName)){
                     a = getString(R.string.zhuanjia)+bean.mainTeacherName;
                }
                tv_home_title.setText((helper.getAdapterPosition()+1)+"."+bean.title+"  "+(a==null?"":a)+"");


                tv_home_content.setText( getString(R.string.suoshukecheng)+bean.courseName+"");
                // With count 3 and studentCount 8 this shows "3/8", with "3/" in main_color.
                tv_home_count.setText(new SpannableHelper(bean.count + "/" + bean.studentCount + ""
                ).partTextViewColor(bean.count + "/", getResources().getColor(R.color.main_color)));
            }
        };

        // This differs from the evaluation screen by passing the activity itself as context. It
        // must be set before any getList call, because the presenter builds its body from this
        // helper's pager.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<SimpleActivityBean>(this, list);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Scrolling to the end requests the next page through the presenter.
                getPresenter().getList();
            }
        });

        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The position indexes the adapter's data, which is the shared list.
                SimpleActivityBean bean= mAdapter.getData().get(i);
                Intent intent=new Intent(mContext,QAResultActivity.class);
                intent.putExtra("params1",""+bean.identification+"");
                // The second extra is the literal "INTROSPECTION", where the evaluation screen
                // sends "EVALUATION".
                intent.putExtra("params2","INTROSPECTION");
                startActivity(intent);

            }
        });
        mAdapter.openLoadAnimation();
        mWorkRecyclerview.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        //设置成自定义下拉刷新布局
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getList();
            }
        });
        // The loading view is shown before the initial fetch.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList();
    }


    private void getIntentData() {

    }

    private void addEvent() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onSccessd() {

    }

    /**
     * Invoked from the presenter's success callback. It stops the refresh animation and redraws
     * the shared rows.
     */
    public void updateList(){
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the totalfansi format with the total and colors that number's text. For example, 7
     * colors "7".
     */
    public void updateCount(int totalElements){
        String text = getString(R.string.totalfansi,String.valueOf(totalElements));
        mTvTotalCount.setText(new SpannableHelper(text).partTextViewColor(String.valueOf(totalElements),getResources().getColor(R.color.main_color)));
    }

}
