/*
 * Shows the points rules as a two-level list: an outer RecyclerView with one row per task group,
 * and inside each row a nested RecyclerView of that group's tasks. onCreate binds views, builds
 * the outer adapter over allList, shows a loading dialog and asks IntegralRulePresenter for data.
 * The presenter later calls showUI, which refills allList, closes the dialog and refreshes the
 * outer adapter. Each time an outer row is bound, it builds a new inner adapter over its task
 * list.
 */
package com.open.face2facemanager.business.integral;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.TextViewDrawable;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.IntegralFormatUtils;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(IntegralRulePresenter.class)
public class IntegralRuleActivity extends BaseActivity<IntegralRulePresenter> {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list of the outer adapter, with one element per task group. It is created once in
     * initView and only changed in place afterwards, so the adapter keeps reading the same
     * instance.
     */
    ArrayList<List<TaskBean>> allList;
    OnionRecycleAdapter<List<TaskBean>> onionRecycleAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);
        ButterKnife.bind(this);
        initView();
        // The dialog stays up until showUI, or the presenter's error handler, closes it.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getData();
    }


    private void initView(){
        initTitle("积分规则");
        allList=new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        onionRecycleAdapter = new OnionRecycleAdapter<List<TaskBean>>(R.layout.integral_rule_item,allList) {
            @Override
            protected void convert(BaseViewHolder holder, List<TaskBean> item) {
                super.convert(holder, item);

                TextViewDrawable tv_course_name = holder.getView(R.id.tv_course_name);
                // The presenter adds system tasks first and class tasks second, so positions 0 and
                // 1 get the label for the matching group.
                switch (holder.getPosition()) {
                    case 0:
                        tv_course_name.setText("系统积分");
                        break;
                    case 1:
                        tv_course_name.setText("学习积分");
                        break;
                }
                RecyclerView rvType = holder.getView(R.id.recyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(IntegralRuleActivity.this);
                rvType.setLayoutManager(linearLayoutManager);

                // Outer rows are recycled, so the nested view may already carry a divider from an
                // earlier bind. Checking the count first keeps dividers from stacking up.
                if (rvType.getItemDecorationCount() == 0) {
                    rvType.addItemDecoration(new DividerItemDecoration(IntegralRuleActivity.this, 1));
                }
                OnionRecycleAdapter<TaskBean> onionRecycleAdapter=new OnionRecycleAdapter<TaskBean>(R.layout.integral_rule_child_item,item) {
                    @Override
                    protected void convert(BaseViewHolder holder, TaskBean item) {
                        super.convert(holder, item);
                        holder.setText(R.id.title_tv,item.name);
                        // The rule text is the limit-type label, then the limit-way label, then
                        // the limit count unless the way is NO_LIMIT. For example, limits 3 under
                        // a counted way shows both labels followed by 3, while NO_LIMIT shows only
                        // the two labels.
                        holder.setText(R.id.tv_rule, Config.getLimitTypeMap().get(item.limitType)+Config.getLimitWayMap().get(item.limitWay)+(item.limitWay.equals("NO_LIMIT")?"":item.limits));
                        holder.setText(R.id.tv_integral_value, IntegralFormatUtils.getIntegral(item.rewards));
                    }
                };
                rvType.setAdapter(onionRecycleAdapter);
            }
        };
        recyclerView.setAdapter(onionRecycleAdapter);
    }


    /**
     * Copies into the existing allList rather than replacing the field, because the outer adapter
     * was built over that instance and would never see a new list.
     */
    public void showUI(List<List<TaskBean>> allList){
        DialogManager.getInstance().dismissNetLoadingView();
        this.allList.clear();
        this.allList.addAll(allList);
        onionRecycleAdapter.notifyDataSetChanged();
    }



}
