/*
 * Lists posts and lets the user open, create, like and pull to refresh them. The activity owns the
 * list and hands the load-more container built on it to SpeakListPresenter, which requests the
 * pages; the activity redraws through updateList. Posts created or changed in child screens come
 * back through onActivityResult. A new post triggers a reload from the top, and an edited post
 * replaces its entry at the same position. onNewCount shows a short banner under the title with
 * the number of new posts.
 */
package com.open.face2facemanager.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(SpeakListPresenter.class)
public class SpeakListActivity extends BaseActivity<SpeakListPresenter> {

    /**
     * Backing list shared by the adapter and the load-more container; both must use this same
     * instance to see loaded pages.
     */
    ArrayList<BroadSpeak> list = new ArrayList<>();

    OpenLoadMoreDefault<BroadSpeak> loadMoreContainer;
    RecyclerView rv_group;

    SpeakListAdapter adapter;

    /**
     * Request codes that tell the create and detail screens apart in onActivityResult.
     */
    final int CREATE_SPEAK = 3;
    final int SPEAK_DETAIL = 4;

    PopupWindow popupwindow;
    /**
     * Posts the delayed banner dismiss; onDestroy clears its pending callbacks.
     */
    private final Handler popupHandler = new Handler();
    TextView toolbar_title;
    TextView tv_newCount;
    /**
     * Post last opened in the detail screen, kept so the returned copy can take its place in the
     * list.
     */
    BroadSpeak currentSpeak = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaklist);
        initTitle("同学圈");
        initView();
        initDate();
    }

    /**
     * Shows the loading view and then asks for the first page; initView has already given the
     * presenter its loadMoreDefault.
     */
    private void initDate() {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The subclass hooks onConvert so that each bound row's like button calls doLike with that
        // row's post and count label.
        adapter = new SpeakListAdapter(list) {
            @Override
            protected void onConvert(final BaseViewHolder helper, final BroadSpeak broadSpeak) {
                super.onConvert(helper, broadSpeak);
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView imgSupportText = (TextView) helper.getView(R.id.imgSupportText);
                        doLike(broadSpeak, imgSupportText);
                    }
                });
            }
        };
        // Turns off the crowd-name flag, which is true by default in the adapter.
        adapter.isNeedShowCrowdName = false;
        // Built on the same list as the adapter, so pages the container loads show up directly in
        // the rows.
        loadMoreContainer = new OpenLoadMoreDefault<>(getApplicationContext(), list);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        // Handed to the presenter here, before initDate asks for the first page.
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);

        setTitleRigthIcon(R.mipmap.icon_speak_create, new Action1<View>() {
            @Override
            public void call(View view) {
                Intent intent = new Intent(SpeakListActivity.this, GroupSpeakActivity.class);
                // Forwards the "params1" long this activity was started with, or 1 when the extra
                // is missing.
                intent.putExtra("params1", getIntent().getLongExtra("params1", 1));
                startActivityForResult(intent, CREATE_SPEAK);
                TongjiUtil.tongJiOnEvent(getApplicationContext(), getResources().getString(R.string.id_post));
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SpeakListActivity.this, SpeakDetailActivity.class);
                // position indexes the list directly, so clicks rely on the rows matching list
                // order.
                currentSpeak = list.get(position);
                intent.putExtra("params1", currentSpeak);
                startActivityForResult(intent, SPEAK_DETAIL);
            }
        });

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String obj) {
                // Asks for the new-post count only when posts are already shown, so the first load
                // shows no banner; then calls refresh on the container and reloads.
                if (!list.isEmpty())
                    getPresenter().getNewSpeakCount();
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });
    }

    private void doLike(BroadSpeak data, TextView tv) {
        TongjiUtil.tongJiOnEvent(getApplicationContext(), getResources().getString(R.string.id_thumbs_click));
        getPresenter().viewLike(data, tv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new post gets the same reload as pull-to-refresh, plus the refresh animation and a
        // scroll back to the top.
        if (requestCode == CREATE_SPEAK && resultCode == Activity.RESULT_OK) {
            if (!list.isEmpty())
                getPresenter().getNewSpeakCount();
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList();
            mPtrFrame.autoRefresh();
            rv_group.smoothScrollToPosition(0);
        } else if (requestCode == SPEAK_DETAIL && currentSpeak != null) {
            if (data == null) {
                return;
            }

            BroadSpeak newData = (BroadSpeak) data.getSerializableExtra("params1");
            if (newData == null) {
                return;
            }
            // Removing and adding at the same index keeps the row's position; indexOf uses
            // BroadSpeak's equals, or identity if it defines none.
            int index = list.indexOf(currentSpeak);
            list.remove(index);
            list.add(index, newData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the banner the first time it is needed: a padded, centered text view with white text
     * on the main colour.
     */
    public void initmPopupWindowView() {

        toolbar_title = (TextView) findViewById(R.id.title_title_tv);

        tv_newCount = new TextView(this);
        tv_newCount.setPadding(0, 10, 0, 10);
        tv_newCount.setGravity(Gravity.CENTER);
        tv_newCount.setBackgroundColor(getResources().getColor(R.color.main_color));
        tv_newCount.setTextColor(0XFFFFFFFF);

        // A full-width popup sized to the text view's height.
        popupwindow = new PopupWindow(tv_newCount, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Ends the pull-to-refresh indicator and redraws the rows after the list changes.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup is built on the first call only; for example, a count of 3 puts 3 into the banner
     * text, which shows under the title and is dismissed after 1000 ms.
     */
    public void onNewCount(int count) {
        if (popupwindow == null) {
            initmPopupWindowView();
        }
        tv_newCount.setText("刷新了" + count + "条新贴");
        popupwindow.showAsDropDown(toolbar_title);
        popupHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupwindow.dismiss();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Pending dismiss callbacks are removed first, so none runs after destroy, and then a
        // visible banner is closed.
        popupHandler.removeCallbacksAndMessages(null);
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
        super.onDestroy();
        // After super.onDestroy, unhooks the title icon, the load-more handler and the adapter's
        // container, dropping the references this activity handed out.
        setTitleRigthIcon(0, null);
        if (loadMoreContainer != null) {
            loadMoreContainer.setLoadMoreHandler(null);
            loadMoreContainer = null;
        }
        adapter.setLoadMoreContainer(null);
        adapter = null;
        LogUtil.i(SpeakListPresenter.class.getSimpleName(),"onDestroy speakListActivity");
    }
}
