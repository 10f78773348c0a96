/*
 * Shows the class points ranking and lets the user open a member's details or the rules screen.
 * initView wires the title action, pull-to-refresh, the row adapter and a load-more helper, hands
 * that helper to IntegralSortPresenter, then calls loadData. loadData shows the loading dialog and
 * asks the presenter for the ranking. The presenter answers through loadRankingSuccess, which
 * refills the adapter's list and closes the dialog. A refresh repeats the same loadData path.
 */
package com.open.face2facemanager.business.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.IntegralFormatUtils;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(IntegralSortPresenter.class)
public class IntegralSortActivity extends BaseActivity<IntegralSortPresenter> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    OnionRecycleAdapter<RankingBean> onionRecycleAdapter;
    /**
     * The rows the adapter shows. It is changed in place so that the adapter's reference stays
     * current.
     */
    ArrayList<RankingBean> list;
    /**
     * A separate list handed to the load-more helper; the row adapter does not read it.
     */
    ArrayList<RankingBean> List =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sort);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("积分排行");
        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration((new DividerItemDecoration(this, 1)));
        // The right-hand title action opens IntegralRuleActivity.
        setTitleRightText("规则说明", new Action1<View>() {
            @Override
            public void call(View view) {
                startActivity(new Intent(IntegralSortActivity.this,IntegralRuleActivity.class));
            }
        });

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                loadData();
                // The pull indicator closes as soon as the request starts, not when data arrives;
                // the loading dialog covers the wait.
                mPtrFrame.refreshComplete();
            }
        });

        onionRecycleAdapter=new OnionRecycleAdapter<RankingBean>(R.layout.itegral_sort_item,list) {
            @Override
            protected void convert(BaseViewHolder holder, final RankingBean items) {
                super.convert(holder, items);

                ImageView iv_avatar_honour = holder.getView(R.id.iv_avatar_honour);
                ImageView iv_sort = holder.getView(R.id.iv_sort);
                SimpleDraweeView iv_avatar = holder.getView(R.id.iv_avatar);
                // Positions 0, 1 and 2 get their own rank badge and honour frame images. Every
                // other position hides both views explicitly, because a recycled holder could
                // still be showing a top-three badge.
                switch (holder.getPosition()){
                    case 0:
                        iv_avatar_honour.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no1);
                        iv_avatar_honour.setBackgroundResource(R.mipmap.img_integral_first);
                        break;
                    case 1:
                        iv_avatar_honour.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no2);
                        iv_avatar_honour.setBackgroundResource(R.mipmap.img_integral_two);
                        break;
                    case 2:
                        iv_avatar_honour.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no3);
                        iv_avatar_honour.setBackgroundResource(R.mipmap.img_integral_three);
                        break;
                    default:
                        iv_avatar_honour.setVisibility(View.GONE);
                        iv_sort.setVisibility(View.GONE);
                        break;
                }

                holder.setText(R.id.tv_name, items.getName());
                // Parsing to int and turning it back into text drops leading zeros, so a rank of
                // "05" is shown as 5.
                holder.setText(R.id.tv_number, Integer.parseInt(items.getRank())+"");
                // The avatar is drawn from the member's image, their identification and the
                // current class id.
                new AvatarHelper().initAvatar(iv_avatar, items.getAvatar(), items.getIdentification()+"", TApplication.getInstance().clazzId+"",null);

                holder.setText(R.id.tv_integral, IntegralFormatUtils.getIntegral(items.getIntegral()));

                holder.getView(R.id.rl_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IntegralSortActivity.this, IntegralDetailsActivity.class);
                        // The whole RankingBean is passed under "params1" for
                        // IntegralDetailsActivity to read.
                        intent.putExtra("params1", items);
                        startActivity(intent);
                    }
                });

            }
        };

        OpenLoadMoreDefault olmd = new OpenLoadMoreDefault<>(this, List);
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            }
        });
        // Must be set before loadData below runs, because the presenter's success callback uses
        // loadMoreDefault.
        getPresenter().loadMoreDefault = olmd;
        onionRecycleAdapter.setLoadMoreContainer(olmd);
        recyclerView.setAdapter(onionRecycleAdapter);

        loadData();
    }

    private void loadData(){
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSort();
    }

    /**
     * Clears and refills instead of reassigning, so the adapter built over list sees the new rows.
     * The loading dialog is closed only after the adapter has been told to redraw.
     */
    public void loadRankingSuccess(List<RankingBean> rankingBeanArrayList) {
        list.clear();
        list.addAll(rankingBeanArrayList);
        onionRecycleAdapter.notifyDataSetChanged();
        DialogManager.getInstance().dismissNetLoadingView();
    }




}
