/*
 * Shows a two-level help screen: a vertical list of categories, where each row holds a
 * three-column grid of guide entries, and tapping an entry opens BrowserActivity with that entry's
 * URL and title. onCreate inflates the layout, binds the views and then calls initView, which
 * builds both adapters over mGuideList and asks the presenter for data. The presenter later calls
 * showHelpGuide with the fetched list, or showNoData when the request fails. The screen switches
 * between the list and the no-data view depending on whether a non-empty list arrived.
 */
package com.open.face2facemanager.business.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.GridSpacingItemDecoration;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.GuideBean;
import com.open.face2facemanager.factory.bean.HelpGuideBean;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(HelpGuidePresenter.class)
public class HelpGuideActivity extends BaseActivity<HelpGuidePresenter> {

    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoData;
    @BindView(R.id.help_guide_recycler)
    RecyclerView mRecyclerView;

    private String TAG = HelpGuideActivity.class.getSimpleName();

    private OnionRecycleAdapter<HelpGuideBean> mAdapter;
    /**
     * Starts empty, so the outer adapter has no rows until showHelpGuide swaps in fetched data.
     */
    private List<HelpGuideBean> mGuideList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_help_guide);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // dereferences mRecyclerView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText(getResources().getString(R.string.help_guide));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OnionRecycleAdapter<HelpGuideBean>(R.layout.help_guide_item, mGuideList) {
            @Override
            protected void convert(BaseViewHolder baseHolder, HelpGuideBean helpGuideBean) {
                super.convert(baseHolder, helpGuideBean);
                TextView catTV = (TextView) baseHolder.getView(R.id.help_guide_item_category);
                catTV.setText(helpGuideBean.getCategory());
                RecyclerView innerRecycle = (RecyclerView) baseHolder.getView(R.id.help_guide_item_recycler);
                List<GuideBean> itemList = helpGuideBean.getItems();
                // This runs on every bind of a row, so the inner layout manager is set again each
                // time, while the decoration is added only once per inner list.
                innerRecycle.setLayoutManager(new GridLayoutManager(HelpGuideActivity.this, 3));
                if (innerRecycle.getItemDecorationCount() == 0) {
                    innerRecycle.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.margin_left), true));
                }
                // Each bind creates a new inner adapter over that category's items, so the grid
                // always reflects the row's current bean.
                innerRecycle.setAdapter(new OnionRecycleAdapter<GuideBean>(R.layout.help_guide_option, itemList) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, GuideBean guideBean) {
                        super.convert(baseViewHolder, guideBean);
                        TextView itemTV = (TextView) baseViewHolder.getView(R.id.help_guide_option_tv);
                        String option = guideBean.getTitle();
                        itemTV.setText(option);
                        // The URL and title are captured by the listener and sent as the "params1"
                        // and "params2" extras, so BrowserActivity receives the URL first and the
                        // title second.
                        String url = guideBean.getUrl();
                        itemTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HelpGuideActivity.this, BrowserActivity.class);
                                intent.putExtra("params1", url);
                                intent.putExtra("params2", option);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // The request starts only after setAdapter, because its success callback reaches
        // mAdapter.setNewData through showHelpGuide.
        getPresenter().getHelpList();
    }

    public void showHelpGuide(List<HelpGuideBean> listBeans) {
        // A null list and an empty list both fall through to showNoData; for example, a response
        // with zero categories hides the recycler.
        if (listBeans != null && listBeans.size() > 0) {
            mGuideList = listBeans;
            mAdapter.setNewData(mGuideList);
            // The visibility is changed only when the recycler is not already visible, as it is
            // after an earlier showNoData call, so the list and the no-data view are swapped back.
            if(mRecyclerView.getVisibility() != View.VISIBLE) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
            }
        } else {
            showNoData();
        }
    }

    /**
     * Also reached through the presenter's error callback, so a failed request shows the same
     * empty state as an empty result.
     */
    public void showNoData() {
        mRecyclerView.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }
}
