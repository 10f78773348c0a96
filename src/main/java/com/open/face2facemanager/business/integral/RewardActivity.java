/*
 * Lets a user award points to class members. It lists members from the ranking, filters them
 * through the search box, and on a tap opens a dialog to pick a reason and a score.
 * IntegralPresenter supplies the ranking through loadRankingSuccess and the reason dictionary
 * through loadDictionary, and it confirms awards through addIntegralSuccess. A successful award
 * starts a pull-to-refresh, which reloads the ranking so the new totals show.
 */
package com.open.face2facemanager.business.integral;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.DictionaryResponse;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(IntegralPresenter.class)
public class RewardActivity extends BaseActivity<IntegralPresenter> {


    /**
     * Back button; its id comes from a different R class than the other views use.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.ed_query)
    ClearEditText edQuery;
    @BindView(R.id.jiali_recyclerview)
    RecyclerView jialiRecyclerview;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout no_data_view;


    private RewardAdapter mAdapter;
    /**
     * Current member list, replaced as a whole by loadRankingSuccess when results are non-empty.
     */
    List<RankingBean> rankingBeanArrayList = new ArrayList<>();

    /**
     * Reason and score options for the award dialog. They are filled by loadDictionary, or taken
     * from the cached dictionary on demand.
     */
    private List<DictionaryBean> reasonsRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        tvTitle.setText("奖励");
        initRecycleView();
        initPtrFrameLayout();
        initEditText();
    }

    /**
     * Requests the dictionary again on every resume, so reasonsRecords is reloaded each time the
     * screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求加分信息
        getPresenter().findAllDictionary();
    }

    private void initRecycleView() {
        jialiRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        jialiRecyclerview.addItemDecoration(new RecyclerViewDecoration());

        mAdapter = new RewardAdapter(rankingBeanArrayList);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i is looked up in the adapter's current data.
                final RankingBean rankingBean = mAdapter.getData().get(i);

                // If the dictionary request has not delivered yet, the copy cached in preferences
                // is used instead.
                if (EmptyUtil.isEmpty(reasonsRecords)) {
                    DictionaryResponse dictionaryResponse = PreferencesHelper.getInstance()
                            .getBean(DictionaryResponse.class);
                    reasonsRecords = dictionaryResponse.dictionaryBeanList;
                }
                DialogManager.addMarksDialog(mContext, reasonsRecords, new Action2<DictionaryBean, DictionaryBean>() {
                    @Override
                    public void call(DictionaryBean reason, DictionaryBean score) {
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        // Arguments are passed as member identification, then score value, then
                        // reason value, while the dialog callback supplies reason first and score
                        // second.
                        getPresenter().addIntegral(
                                rankingBean.getIdentification() + ""
                                , score.getValue()
                                , reason.getValue()
                        );
                    }
                });
            }
        });


        jialiRecyclerview.setAdapter(mAdapter);
    }

    private void initPtrFrameLayout() {
        // The loading dialog opens before the first ranking request below.
        DialogManager.getInstance().showNetLoadingView(mContext);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The refresh indicator is closed and the list redrawn before the new request goes
                // out; fresh rows arrive later through loadRankingSuccess.
                updateList();
                getPresenter().getRankByClazzId();
            }
        });

        // Initial load, sent once while the activity is being created.
        getPresenter().getRankByClazzId();
    }

    public void loadDictionary(List<DictionaryBean> reasonsRecords) {
        this.reasonsRecords = reasonsRecords;
    }

    private void initEditText() {
        edQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs the adapter's filter on every text change, with the full current text.
                mAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void loadRankingSuccess(List<RankingBean> rankingBeanArrayList) {
        // An empty or null result only reveals the no-data view, and the adapter keeps whatever
        // rows it already had.
        if (EmptyUtil.isEmpty(rankingBeanArrayList)) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            this.rankingBeanArrayList = rankingBeanArrayList;
            mAdapter.setNewData(rankingBeanArrayList);
            // setContactEntityList receives the same list along with the no-data view.
            mAdapter.setContactEntityList(rankingBeanArrayList, no_data_view);
        }

    }

    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    public void addIntegralSuccess() {
        // autoRefresh fires the pull-to-refresh callback, which reloads the ranking so the award
        // shows.
        ptrLayout.autoRefresh();
        ToastUtils.showShort("加分成功");
    }

    @OnClick(com.open.live.R.id.toggle_iv)
    public void onViewClicked() {
        finish();
    }


    public void showError(String string){

    }
}
