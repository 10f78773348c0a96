/*
 * Loads a live-class report for one room and shows its sections in a list, with a paged timeline
 * section and a share icon in the title bar. onCreate reads roomCode and fromMulti, and loadData
 * resets state and asks the presenter for the report and for page 0 of the timeline;
 * pull-to-refresh calls loadData again. setAdapter, dataSetResult and setResultNull are the public
 * entry points that receive results. The adapter's next and previous taps move the presenter's
 * page index within 0 to 2.
 */
package com.open.face2facemanager.business.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.LiveExcelAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.List;

import rx.functions.Action1;

@Route("LiveExcelActivity")
@RequiresPresenter(LiveExcelPresenter.class)
public class LiveExcelActivity extends BaseActivity<LiveExcelPresenter> {

    public String roomCode;
    public boolean fromMulti;
    private RecyclerView recyclerView;
    private TextView tvEmptyView;
    private LinearLayout noDataView;
    private LiveExcelAdapter adapter;
    /**
     * Set to true on each full reload and to false after a page change in the timeline section.
     */
    private boolean srollTop = true;
    /**
     * Set by setResultNull and cleared on each full reload; while set, dataSetResult adds no share icon.
     */
    private boolean isNullResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_live_excel);
        fromMulti = this.getIntent().getBooleanExtra("fromMulti", false);
        roomCode = this.getIntent().getStringExtra("roomCode");
        initView();
        initRecyclerView();
        // The loading dialog is shown only here and before page changes; a pull-to-refresh reload
        // relies on the refresh header instead.
        DialogManager.getInstance().showNetLoadingView(this);
        loadData();
    }

    private void loadData() {
        srollTop = true;
        isNullResult = false;
        noDataView.setVisibility(View.GONE);
        // The page index is reset before both requests, so after a refresh the timeline starts
        // again at page 0.
        getPresenter().next = 0;
        getPresenter().requestRemoteData(roomCode, fromMulti);
        getPresenter().classRoomProcessUsing(roomCode, getPresenter().next);
    }

    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveExcelAdapter(new Action1<View>() {
            @Override
            public void call(View view) {
                switch (view.getId()) {
                    case R.id.ll_excel_class_room_proess_next:
                        // The index stays within 0 to 2; the pre-increment stores the new value in
                        // the presenter before the request. For example, at page 1 a tap requests
                        // page 2, and later taps only show the last-page toast.
                        if (getPresenter().next != 2) {
                            DialogManager.getInstance().showNetLoadingView(LiveExcelActivity.this);
                            getPresenter().classRoomProcessUsing(roomCode, ++getPresenter().next);
                            srollTop = false;
                        } else {
                            ToastUtils.showShort("当前已经是最后页");
                        }
                        break;
                    case R.id.ll_excel_class_room_proess_last:
                        // Mirrors the next button: at page 1 a tap requests page 0, and later taps
                        // only show the first-page toast.
                        if (getPresenter().next != 0) {
                            DialogManager.getInstance().showNetLoadingView(LiveExcelActivity.this);
                            getPresenter().classRoomProcessUsing(roomCode, --getPresenter().next);
                            srollTop = false;
                        } else {
                            ToastUtils.showShort("当前已经是第一页");
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    private void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.rl_liveExcel);
        noDataView = (LinearLayout) this.findViewById(com.face2facelibrary.R.id.no_data_view);
        tvEmptyView = (TextView) this.findViewById(R.id.tv_empty);
        initTitleText("直播报告");
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String datas) {
                loadData();
            }
        });
    }

    public void setAdapter(List<LiveExcelBean> mDatas) {
        adapter.setNewData(mDatas);
        // Stops the pull-to-refresh animation once new data is in the adapter.
        mPtrFrame.refreshComplete();
    }

    public void dataSetResult() {
        if (isNullResult) {
            return;
        }
        this.setTitleRigthIcon(R.drawable.icon_share_black, new Action1<View>() {

            @Override
            public void call(View view) {
                // Sharing goes ahead only when StrUtils.isFastClick(2000) returns true; otherwise
                // a "too fast" toast is shown. The statistics event name depends on fromMulti, and
                // the presenter is given the list view to share.
                if (StrUtils.isFastClick(2000)) {
                    TongjiUtil.tongJiOnEvent(mContext, fromMulti ? "id_multilivereport_share_click" : "id_singlelivereport_share_click");
                    getPresenter().share(mContext, recyclerView);
                } else {
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                }
            }
        });
    }


    public void setResultNull(String msg) {
        isNullResult = true;
        // The share icon is hidden by its view id, because an earlier dataSetResult may already
        // have shown it.
        findViewById(R.id.title_rigth_iv).setVisibility(View.GONE);
        // An empty or null message falls back to the default no-report text.
        if (TextUtils.isEmpty(msg)) {
            tvEmptyView.setText("暂无数据报告");
        } else {
            tvEmptyView.setText(msg);
        }
        noDataView.setVisibility(View.VISIBLE);

    }

}
