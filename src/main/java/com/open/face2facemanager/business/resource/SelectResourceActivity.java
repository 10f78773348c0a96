/*
 * Shows a paged, vertically scrolled list of resources that the user ticks to choose from, then
 * hands the chosen items back to the screen that opened it. Items already chosen arrive in the
 * launching intent and seed the selection, so their rows appear checked. Each checkbox click adds
 * or removes its item and updates the confirm label in the title bar. Pages are fetched through
 * the presenter, which receives the load-more helper built here and calls updateList when a
 * request ends. Confirm returns the selection under "params6" with RESULT_OK, or shows a toast
 * when nothing is chosen.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 选择资源列表界面
 */

@RequiresPresenter(SelectResourcePresenter.class)
public class SelectResourceActivity extends BaseActivity<SelectResourcePresenter> {

    private String TAG = getClass().getSimpleName();

    @BindView(R.id.title_left_iv)
    ImageView mBackiv;
    @BindView(R.id.title_title_tv)
    TextView mTitle;
    @BindView(R.id.title_rigth_tv)
    TextView mRigthTv;
    @BindView(R.id.select_res_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * mResList is the one backing list given to both the adapter and the load-more helper, so rows
     * appended by the helper show up on the next notify. mSelectedRes holds the chosen items and
     * is checked with contains/remove, so it relies on ResourceBean's equals.
     */
    protected OnionRecycleAdapter<ResourceBean> mAdapter;
    private List<ResourceBean> mResList;
    private List<ResourceBean> mSelectedRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so the passed-in selection is already in place when rows first bind
        // and are drawn checked.
        getIntentData();
        setContentView(R.layout.activity_select_res);
        // Binding must follow setContentView; before it the view fields are null and initView
        // would fail.
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        // May be null when the caller passed no "params1" extra; initView replaces null with an
        // empty list.
        mSelectedRes = (List<ResourceBean>) getIntent().getSerializableExtra("params1");
    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.select_res));
        mResList = new ArrayList<>();
        // The empty list keeps the later contains, add, size and isEmpty calls from throwing when
        // no prior selection was passed.
        if(mSelectedRes == null){
            mSelectedRes = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OnionRecycleAdapter<ResourceBean>(R.layout.select_resource_item, mResList) {
            @Override
            protected void convert(com.face2facelibrary.common.view.recyclerview.BaseViewHolder holder, final ResourceBean item) {
                ImageView iconIv = (ImageView) holder.getView(R.id.select_resource_icon);
                TextView titleTv = (TextView) holder.getView(R.id.select_resource_item_title_tv);
                TextView browsTv = (TextView) holder.getView(R.id.select_resource_item_brows_tv);
                CheckBox checkBox = (CheckBox) holder.getView(R.id.select_resource_box);
                // The item type must not be null, since a switch on a null String throws
                // NullPointerException; any unlisted type falls to the default icon.
                switch (item.getType()){
                    case "TEXT":
                        iconIv.setImageResource(R.mipmap.icon_resource_txt);
                        break;
                    case "VIDEO":
                        iconIv.setImageResource(R.mipmap.video_icon);
                        break;
                    case "URL":
                        iconIv.setImageResource(R.mipmap.url_upload);
                        break;
                    case "WORD":
                        iconIv.setImageResource(R.mipmap.word_icon);
                        break;
                    case "PPT":
                        iconIv.setImageResource(R.mipmap.ppt_icon);
                        break;
                    case "PDF":
                        iconIv.setImageResource(R.mipmap.pdf_icon);
                        break;
                    case "FOLDER":
                        iconIv.setImageResource(R.mipmap.folder_icon);
                        break;
                    default:
                        iconIv.setImageResource(R.mipmap.icon_resource_default);
                        break;
                }
                titleTv.setText(item.getName());
                // The view count is turned into a String and placed into the res_brows_count
                // format, so a count of 12 fills the placeholder with "12".
                String count = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                Drawable drawable = SelectResourceActivity.this.getResources().getDrawable(R.mipmap.res_brows_img);
                // setCompoundDrawables draws nothing for a drawable without bounds, so its own
                // minimum size is set first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                browsTv.setCompoundDrawables(drawable, null, null, null);
                browsTv.setText(count);
                // The checked state is set on every bind because recycled rows keep the state of
                // the item they last showed.
                if(mSelectedRes.contains(item)){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
                // A new listener is set on each bind so it refers to the item now in this row, not
                // to an item the row showed earlier.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs the box has already toggled, so isChecked is
                        // the new state the user wants.
                        boolean isCheck = ((CheckBox)v).isChecked();
                        if(isCheck){
                            // The contains check keeps the list free of duplicates if the same
                            // item is checked again.
                            if(!mSelectedRes.contains(item)){
                                mSelectedRes.add(item);
                            }
                        }else{
                            if(mSelectedRes.contains(item)){
                                mSelectedRes.remove(item);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // The label shows the selection size, so with two items ticked it reads
                        // confirm with 2; when the last item is unticked it is hidden.
                        if(mSelectedRes != null && mSelectedRes.size() > 0){
                            setRigthStatus(true, mSelectedRes.size());
                        }else{
                            setRigthStatus(false, 0);
                        }
                    }
                });
            }
        };
        // Built on the same mResList as the adapter and passed to the presenter below, so page
        // results land directly in the list the adapter draws.
        OpenLoadMoreDefault<ResourceBean> olmd = new OpenLoadMoreDefault(this, mResList);
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Reaching the list end asks the presenter for the next page, whose form is built
                // from this helper's pager state.
                getPresenter().getSelectResList();
            }
        });
        getPresenter().loadMoreDefault = olmd;
        mAdapter.setLoadMoreContainer(olmd);
        mAdapter.setCallBack(new Action2<com.face2facelibrary.common.view.recyclerview.BaseViewHolder, ResourceBean>() {
            @Override
            public void call(com.face2facelibrary.common.view.recyclerview.BaseViewHolder holder, ResourceBean resourceBean) {

            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // The refresh callback only ends the refresh animation; pull-down refresh is turned off
        // right after, so new data comes only from the first request and load-more.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                mPtrFrame.refreshComplete();
            }
        });
        mPtrFrame.setEnabled(false);
        // Requests the first page; loadMoreDefault must already be set on the presenter, since the
        // request form is built from it.
        getPresenter().getSelectResList();
    }

    /**
     * With isVisiable true the count is placed into the confirm_count string; with false the label
     * is hidden with GONE, so it takes no space.
     */
    private void setRigthStatus(boolean isVisiable, int count){
        if(isVisiable) {
            mRigthTv.setVisibility(View.VISIBLE);
            mRigthTv.setText(getResources().getString(R.string.confirm_count, count));
        }else{
            mRigthTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_left_iv, R.id.title_rigth_tv})
    public void onCliclView(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                SelectResourceActivity.this.finish();
                break;
            case R.id.title_rigth_tv:
                if(mSelectedRes.isEmpty()){
                    ToastUtils.show(this, "至少选择一个资源");
                }else {
                    Intent data = new Intent();
                    // Sent as a Serializable ArrayList so the caller can read it back with
                    // getSerializableExtra("params6") in its result handler.
                    data.putExtra("params6", (ArrayList<ResourceBean>) mSelectedRes);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }


    /**
     * Called by the presenter after both success and failure, so the refresh indicator always
     * stops and the rows are redrawn from mResList.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }
}
