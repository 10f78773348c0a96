/*
 * Shows one user's logs with a header that sums up the log rule and the study statistics of the
 * activity item. Intent extras give the item type and user id; initView then builds the header,
 * adapter, load-more helper and pull-to-refresh, and asks the presenter for learn status, log rule
 * and log list. The presenter answers through onLearnStatusSuccessed, setLogRule, updateList and
 * shareSuccess. updateList only notifies the adapter, so new rows must already be in the list
 * instance that the adapter and OpenLoadMoreDefault share. The static refreshList flag makes
 * onResume reload the list once.
 */
package com.open.face2facemanager.business.log;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.utils.WorkMorePopLedgeUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的日志列表
 */
@RequiresPresenter(MyLogPresenter.class)
public class MyLogActivity extends BaseActivity<MyLogPresenter> implements View.OnClickListener{

    private RecyclerView mLogRecyclerView;
    private RelativeLayout titleLayout;
    private TextView titleTv;
    private TextView mLogCountTv,mTextCountTv,mLastTimeTv,mFinishCountTv,logUserNameTv;
    /**
     * Static, so other screens can set it; onResume reloads the list once when it is true and
     * clears it.
     */
    public static boolean refreshList;

    private OnionRecycleAdapter onionBaseAdapter;
    /**
     * The same instance is handed to the adapter and to OpenLoadMoreDefault; it must be changed in
     * place, not reassigned, or the adapter would no longer show it.
     */
    private List<LogDetailResult> list = new ArrayList<>();

    private String userId;
    private ActivityItemType itemType;
    /**
     * Set by toShare so that shareSuccess can mark this entry as shared.
     */
    private LogDetailResult currentLogDetail;
    /**
     * Indexed directly by the rule's submit form value in setLogRule, so that value must be 0 (by
     * total count) or 1 (by custom dates).
     */
    public static final List<String> mTaskSubmitList = new ArrayList(
            Arrays.asList("按提交总篇数", "自定义日期提交"));

    private WorkMorePopLedgeUtil workMorePopLedgeUtil;
    private TextView mSubmitDate;
    private TextView mTvSubmitDate;
    private TextView mTvTaskSubmitForm;
    private LinearLayout time_layout;

    private LogRuleBean logRuleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView because initView sends requests with userId at once.
        getIntentData();
        setContentView(R.layout.activity_mylog);
        initTitleText("日志");
        initView();
    }
    protected boolean isFitSystemEnabled() {
            return false;
    }

    protected boolean isBlackFontStatusEnabled(){
        return false;
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        Bundle mBundle=getIntent().getExtras();
        if (mBundle!=null){
            // With no extras both fields stay null, and the null userId is still passed to every
            // presenter request.
            itemType=(ActivityItemType)mBundle.getSerializable("params2");
            userId=mBundle.getString("params3");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        titleLayout=(RelativeLayout)findViewById(R.id.act_list_title_layout);
        // The back icon's id comes from another module's R class; tapping it just closes this
        // screen.
        ImageView toggle_iv=(ImageView)findViewById(com.open.live.R.id.toggle_iv);
        titleTv=(TextView)findViewById(R.id.title_tv);
        toggle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initSystemBar();

        workMorePopLedgeUtil = new WorkMorePopLedgeUtil(mContext);
        workMorePopLedgeUtil.xiugai_tv.setVisibility(View.VISIBLE);
        workMorePopLedgeUtil.fenxiang_tv.setVisibility(View.VISIBLE);


        mLogRecyclerView=(RecyclerView)findViewById(R.id.log_recyclerView);
        // Inflated without a parent; it becomes the adapter's header further down, after the
        // adapter is set on the RecyclerView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_view_mylog,null);

        initHeadView(headerView);//初始化头部的view

        onionBaseAdapter = new OnionRecycleAdapter<LogDetailResult>(R.layout.item_mylog, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LogDetailResult item) {
                super.convert(baseViewHolder, item);
                // Commit time is turned into display text by DateUtil.getLiveStrTime.
                String cou = DateUtil.getLiveStrTime(item.getCommitTime());
                baseViewHolder.setText(R.id.textSpeakTime,cou);
                baseViewHolder.setText(R.id.log_content_tv,item.getSummary());//内容
                SimpleDraweeView log_img = baseViewHolder.getView(R.id.log_img);//图片
                // When the item reports pictures but has no first image yet, getParseFirstImg is
                // called for its effect on the item; its return value is unused, and the check
                // below reads getFirstImg again.
                if(item.getPictureCount()>0){
                    if(TextUtils.isEmpty(item.getFirstImg())){
                        item.getParseFirstImg();
                    }
                }
                if (TextUtils.isEmpty(item.getFirstImg())) {
                    log_img.setVisibility(View.GONE);
                } else {
                    log_img.setVisibility(View.VISIBLE);
                    FrecoFactory.getInstance().disPlay(log_img, item.getFirstImg());
                }
                // An isExpire of 1 hides the iv_is_expire marker; any other value shows it.
                if (item.getIsExpire() == 1) {
                    baseViewHolder.getView(R.id.iv_is_expire).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.iv_is_expire).setVisibility(View.VISIBLE);
                }
                // Edit and operate buttons and the divider are hidden on every row of this list.
                baseViewHolder.getView(R.id.btn_xiugai).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.btn_operate).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.middle_line).setVisibility(View.GONE);
            }
        };

        mLogRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A tap logs an event and opens LogDetailActivity with the log's id, title and owner id as
        // extras.
        onionBaseAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TongjiUtil.tongJiOnEvent(mContext, "id_mylog_read");

                LogDetailResult logDetailResult = (LogDetailResult) onionBaseAdapter.getItem(position);
                Intent intent = new Intent(mContext, LogDetailActivity.class);
                intent.putExtra("logId", logDetailResult.getIdentification());
                intent.putExtra("logName", logDetailResult.getTitle());
                intent.putExtra("logUserId", logDetailResult.getUserId());
                startActivity(intent);
            }
        });

        // Paging reloads both the rule and the next list data through the presenter.
        OpenLoadMoreDefault olmd = new OpenLoadMoreDefault(this, list);
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getLogRule(userId);

                getPresenter().getLogList(userId);

            }
        });

        // The presenter keeps this helper so it can drive paging, and the pull-to-refresh handler
        // resets it.
        getPresenter().loadMoreDefault = olmd;
        onionBaseAdapter.setLoadMoreContainer(olmd);
        onionBaseAdapter.openLoadAnimation();
        mLogRecyclerView.setAdapter(onionBaseAdapter);
        onionBaseAdapter.addHeaderView(headerView);//add the head view

        //initPtrFrameLayout
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getLogRule(userId);

                getPresenter().getLogList(userId);
                getPresenter().getNetCourseLearnStatus(userId);
            }
        });

        // Loading view shown before the three first requests; nothing in this class dismisses it.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getNetCourseLearnStatus(userId);

        getPresenter().getLogRule(userId);

        getPresenter().getLogList(userId);

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 初始化头部view
     */
    private void initHeadView(View headerView) {

        // These five views are looked up in the activity layout, not in headerView; the fields
        // after them come from the inflated header.
        countInfoTv = (TextView) findViewById(R.id.act_count_info_tv);
        scroeTv = (TextView) findViewById(R.id.act_scroe_tv);

        countInfoLabelTv=(TextView)findViewById(R.id.act_count_info_label_tv);
        countInfoLine=(TextView)findViewById(R.id.act_count_info_line_tv);
        countScroeLayout=(LinearLayout)findViewById(R.id.act_count_scroe_layout);

        mLogCountTv=(TextView)headerView.findViewById(R.id.daily_numbers_tv);//每日篇数
        mTextCountTv=(TextView)headerView.findViewById(R.id.daily_txt_numbers_tv);//每篇字数
        mLastTimeTv=(TextView)headerView.findViewById(R.id.daily_dead_line_tv);//日志日期
        mTvTaskSubmitForm=(TextView)headerView.findViewById(R.id.tv_task_submit_form);//提交形式
        mSubmitDate = (TextView) headerView.findViewById(R.id.submit_date);
        mTvSubmitDate = (TextView) headerView.findViewById(R.id.tv_submit_date);
        time_layout=(LinearLayout)headerView.findViewById(R.id.time_layout);

        mFinishCountTv=(TextView)headerView.findViewById(R.id.finish_count_tv);//是否完成
        logUserNameTv=(TextView)headerView.findViewById(R.id.log_user_name_tv);//日志用户姓名
    }

    /**
     * Assigned in initHeadView and filled in setHeadView.
     */
    private TextView countInfoTv;
    private TextView scroeTv;
    private TextView countInfoLabelTv;
    private TextView countInfoLine;
    private LinearLayout countScroeLayout;

    /**
     * Presenter callback for learn status; it only updates the title and count header.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean studyStatisticsBean) {
        setHeadView(studyStatisticsBean);
    }

    /**
     * A null bean leaves the header as it is; the title is set in both branches, with the item
     * grade added only when the item is assessed.
     */
    private void setHeadView(StudyStatisticsBean formBean) {
        if (formBean != null) {
            int assessFlag = formBean.getAssessFlag();//考核的标志
            String titleName = formBean.getItemName();
            // An assess flag of 1 means an assessed item: count, score and their label, line and
            // layout are shown; otherwise only the count text changes and those views keep their
            // state.
            if (assessFlag == 1) {
                titleName = getResources().getString(R.string.activity_task_list_title_text, titleName, "" + formBean.getItemSetGrade());
               titleTv.setText(titleName);
                String formInfo = getResources().getString(R.string.face_activity_task_info, formBean.getFinishCount(), formBean.getTotalCount());
                if (!TextUtils.isEmpty(formInfo)) {
                    int showColor = R.color.course_compelete_rate_color;
                    // Colors everything before the first slash, e.g. in a text like "3/10" span
                    // 0..1 colors the finished count "3".
                    int showStartIndex = formInfo.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(formInfo, 0, showStartIndex, showColor));
                }
                String curScroe = getResources().getString(R.string.activity_task_list_scroe_text, "" + formBean.getItemGrade());
                if (!TextUtils.isEmpty(curScroe)) {
                    int showColor = R.color.course_compelete_rate_color;
                    // Colors all but the last character, e.g. a four-character score text gets
                    // span 0..3.
                    int showStartIndex = curScroe.length()-1;
                    scroeTv.setText(StrUtils.setSpannaalTextColor(curScroe, 0, showStartIndex, showColor));
                }


                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);
            } else {
                String formInfo = getResources().getString(R.string.face_activity_task_unassess_info, formBean.getFinishCount(),
                        formBean.getTotalCount());
                if (!TextUtils.isEmpty(formInfo)) {
                    int showColor = R.color.course_compelete_rate_color;
                    // Colors from just after the colon up to the slash, e.g. "done:3/10" gives
                    // start 5 and end 6, coloring "3".
                    int showStartIndex = formInfo.indexOf(":") + 1;
                    int showEndIndex = formInfo.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(formInfo, showStartIndex, showEndIndex, showColor));
                }
            }
            titleTv.setText(titleName);
        }
    }
  private void initSystemBar() {
        mImmersionBar.titleBar(titleLayout).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the request is sent, so the reload runs once per set.
        if(refreshList){
            getPresenter().getLogList(userId);
            refreshList = false;
        }
    }
    //通过分享日志
    private void toShare(final LogDetailResult logDetailResult){
        currentLogDetail = logDetailResult;
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setModel(2);
        customDialog.setTitle("提示");
        customDialog.setContextGravityLeft();
        if(logDetailResult.getShared() ==0){
            customDialog.setMessage("分享到师训宝同学圈，其他学员也能看到这篇日志");

        }else{
            customDialog.setMessage("分享到师训宝同学圈，其他学员也能看到这篇日志");

        }
        customDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                TongjiUtil.tongJiOnEvent(mContext, "id_logshare_cancel");
            }
        });
        customDialog.setRightBtnListener("分享", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                DialogManager.getInstance().showNetLoadingView(mContext, "正在分享日志...");
                getPresenter().shareLog(logDetailResult.getIdentification());
                TongjiUtil.tongJiOnEvent(mContext, "id_logshare_sure");
            }
        });
        customDialog.show();
        TongjiUtil.tongJiOnEvent(mContext, "id_log_share");
    }

    /**
     * Ends a running pull-to-refresh and redraws the rows already in the shared list.
     */
    public void updateList(){
        mPtrFrame.refreshComplete();
        onionBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header from the rule: completion status, word limit, date range, submit form and
     * required counts, and the owner's name.
     */
    public void setLogRule(LogRuleBean logRule){
        logRuleBean = logRule;
        // Finished count at or above the minimum shows the done label in open_color, e.g. 5/5; 3/5
        // shows the not-done label in red.
        if(logRule.getFinishedLogCount()>=logRule.getMinCountLimit()){
            mFinishCountTv.setTextColor(getResources().getColor(R.color.open_color));
            mFinishCountTv.setText("已完成："+logRule.getFinishedLogCount()+"/"+logRule.getMinCountLimit());
        }else{
            mFinishCountTv.setTextColor(getResources().getColor(R.color.holo_red_light_other));
            mFinishCountTv.setText("未完成："+logRule.getFinishedLogCount()+"/"+logRule.getMinCountLimit());
        }


        // A minimum word count of 0 shows the no-limit text instead of a per-log count.
        mTextCountTv.setText(logRule.getMinWordLimit()==0?"无":"每篇"+logRule.getMinWordLimit()+"字");//日志字数

        StringBuilder sb = new StringBuilder();
        // An empty end date shows the begin date followed by the permanent label.
        if(TextUtils.isEmpty(logRule.getEndDate())){
            sb.append(logRule.getBeginDate());
            sb.append("～");
            sb.append("永久");
        }else{
            sb.append(logRule.getBeginDate());
            sb.append("～");
            sb.append(logRule.getEndDate());
        }
        mLastTimeTv.setText(sb.toString());//日志日期
        // 0 means by total count and 1 means by custom dates; other values make the list lookup
        // throw.
        int formIndex = logRule.getSubmitFormDate();
        mTvTaskSubmitForm.setText(mTaskSubmitList.get(formIndex));
        if(formIndex==0){
            //按提交总篇数
            mTvSubmitDate.setVisibility(View.GONE);
            mTvSubmitDate.setText("");
            mSubmitDate.setVisibility(View.GONE);

            String logCount = String.valueOf(logRule.getMinCountLimit());
            // The prefix "至少完成 " is four characters plus a space, so the count starts at index 5;
            // a minimum of 12 gives span 5..7.
            SpannableStringBuilder builder = new SpannableStringBuilder("至少完成 "+ logRule.getMinCountLimit() +" 篇日志");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD7E23"));
            builder.setSpan(foregroundColorSpan, 5, 5 +logCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 +logCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
            mLogCountTv.setText(builder);
        }else{
            //自定义日期提交
            if(logRule.getDates()!=null && logRule.getDates().size() > 0){
                StringBuilder sb1 = new StringBuilder();
                for(int i=0;i<logRule.getDates().size();i++){
                    if(i == logRule.getDates().size() - 1){
                        sb1.append(logRule.getDates().get(i));
                    }else{
                        sb1.append(logRule.getDates().get(i));
                        sb1.append(",");
                    }
                }
                mTvSubmitDate.setText(sb1.toString());
            }
            mTvSubmitDate.setVisibility(View.VISIBLE);
            mSubmitDate.setVisibility(View.VISIBLE);

            String logEverCount = String.valueOf(logRule.getEverydaySubmitNum());
            String logCount = String.valueOf(logRule.getMinCountLimit());
            // The prefix is eight characters plus a space, so the daily count starts at 9, and " 篇
            // 共 " adds five more before the total; daily 2 and total 20 give spans 9..10 and
            // 15..17.
            SpannableStringBuilder builder = new SpannableStringBuilder("任务期内每日提交 "+ logEverCount +" 篇 共 "+logCount+" 篇");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD7E23"));
            builder.setSpan(foregroundColorSpan, 9, 9 +logEverCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FD7E23"));
            builder.setSpan(foregroundColorSpan2, (9+logEverCount.length()+5), (9+logEverCount.length()+5)+logCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 9, 9 +logEverCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
            builder.setSpan(new StyleSpan(Typeface.BOLD), (9+logEverCount.length()+5), (9+logEverCount.length()+5)+logCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
            mLogCountTv.setText(builder);
        }

        // The owner's name is shown with the "的日志" suffix appended.
        logUserNameTv.setText(logRule.getUserName()+"的日志");

    }

    /**
     * The parameter is not used; the entry recorded by toShare gets shared set to 1 so the list
     * data reflects the share.
     */
    public void shareSuccess(LogDetailResult logDetailResult){
        ToastUtils.show(mContext, "日志分享成功");
        if(currentLogDetail!=null){
            currentLogDetail.setShared(1);
        }
    }

}
