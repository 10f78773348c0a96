/*
 * Shows the results of one vote, questionnaire, reflection or evaluation to a manager and offers
 * the actions for it: open or close it now, end a vote, delete it, or set its time. onCreate reads
 * the intent extras, binds the views, builds a header and a QAAdapter, then asks the presenter for
 * the detail. The presenter calls back onSuccessed, which stores the result bean, works out the
 * local STATUS, sets up the top-right button and feeds the questions to the adapter. The adapter's
 * binding code reads mSubmitNum and where_type from this activity to compute percentages and
 * choose the option source. The presenter reports later actions through onVoteStopSuccessed,
 * changeKaiFangStatus and showDeleteSuccess.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.DividerLine;
import com.face2facelibrary.common.view.flowlayout.FlowLayout;
import com.face2facelibrary.common.view.flowlayout.TagAdapter;
import com.face2facelibrary.common.view.flowlayout.TagFlowLayout;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.eventbus.DeleteActivitySuccessBus;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.OtherBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facecommon.view.HorizontalChartView;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.RethinkSettingTimeActivity;
import com.open.face2facemanager.business.vote.NameListActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(QAResultPresenter.class)
public class QAResultActivity extends BaseActivity<QAResultPresenter> implements View.OnClickListener {
    /**
     * Request code for RethinkSettingTimeActivity; onActivityResult matches on this same value to
     * take back the new begin and end times.
     */
    private final int UPDATE_TIME = 5;
    private String TAG = QAResultActivity.class.getSimpleName();
    /**
     * Set once in getIntentData from mType; sortConvert reads it to choose between plain
     * selections (0) and the server's option statistics (1).
     */
    protected int where_type;//0代表非投票，1代表投票

    private ImageView mToggleIv;

    TextView mTitleTv, mTotalTv, mQaCountTv, mSubmitTv;
    protected LinearLayout mResultBottomLayout;
    RelativeLayout mResultSubmitLayout, mResultQaCountLayout;
    protected LinearLayout mResultStateLayout;
    TextView mResultStateTv;
    protected TextView mResultCourseTv;
    public String QAStatus;

    protected List<QuestionsBean> mDataList = new ArrayList<>();

    protected String mActivityId ;
    String mType; // 类型 VOTE投票 ，  QUESTIONNAIRE 问卷、 INTROSPECTION反思 ， EVALUATION评价
    private String mCourseId ;
    protected int mTypeVoteOrQa ;

    QAAdapter mAdapter ;
    @BindView(R.id.qa_result_recyclerview)
    RecyclerView mRecyclerView ;
    @BindView(R.id.tv_empty)
    TextView mEmptyTv;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataLayout;

    /**
     * Local open state that drives the open/close menu item: "start" means the item opens the
     * activity, "end" means it closes it, and "" means no such item is offered. It is set in
     * onSuccessed and stepped forward by changeKaiFangStatus.
     */
    private String STATUS = "";

    /**
     * Total number of people expected to submit, kept from showHeadView so the submit-list click
     * can pass it on.
     */
    int mTotalNum;
    /**
     * Number of submissions, the divisor for every option percentage; it must be set in
     * onSuccessed before the adapter binds rows, and while it is 0 no percentage is computed.
     */
    protected int mSubmitNum = 0;
    protected int mDone = 0;
    View mHeadView;
    private QAResultBean mQAResultBean;
    private TextView mBottomText;
    TextView right_tv;
    /**
     * Maps a type code such as "VOTE" to its display name, used for the page title and for the
     * preview screen's extra.
     */
    LinkedHashMap<String, String> activityMap;

    /**
     * getIntentData runs before setContentView because initView needs mType and activityMap to
     * build the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_qa_result_manager);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads the activity id ("params1"), the type code ("params2") and the course id from the
     * launching intent. mType must be non-null, since equals is called on it directly.
     */
    private void getIntentData() {
        mActivityId = getIntent().getStringExtra("params1");
        mType = getIntent().getStringExtra("params2");
        mCourseId = getIntent().getStringExtra("courseId");
        // Only "VOTE" gives 1; every other type, including reflection and evaluation, gives 0.
        where_type = mType.equals("VOTE") ? 1 : 0;
        activityMap = Config.getActivityMap();
    }

    private List<String> getHotWord() {
        List<String> mlist1 = new ArrayList<>();
        mlist1.add("很久哈");
        mlist1.add("暗示法良");
        mlist1.add("哈喽");
        mlist1.add("是的良");
        mlist1.add("女无");
        mlist1.add("TM");

        return mlist1;
    }

    /**
     * Builds the screen in a fixed order: toolbar views, the title, the header, then the adapter;
     * it then attaches the header, shows the loading view and starts the detail request, whose
     * answer arrives in onSuccessed.
     */
    protected void initView() {
        mToggleIv = (ImageView) findViewById(com.open.live.R.id.toggle_iv);

        mToggleIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        mBottomText = (TextView) findViewById(R.id.bottom_text);
        // The toolbar title is set here before initHeadView reassigns mTitleTv to the header's
        // title view, so from then on mTitleTv refers to the header and this toolbar text stays as
        // the type name plus the result suffix.
        mTitleTv.setText(activityMap.get(mType) + "结果");
        // Inflated with a null parent because the adapter attaches it later through addHeaderView.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_result_head_layout, null);
        initHeadView(mHeadView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Anonymous QAAdapter that overrides how sort questions and all other question rows are
        // drawn for the result view, where nothing is editable and statistics are shown instead of
        // inputs.
        mAdapter = new QAAdapter(mDataList, this) {
            @Override
            protected void sortConvert(QAViewHolder holder, QuestionsBean item, int position) {
                // Rows are marked not recyclable, so this holder's nested list and chart are not
                // reused for a different question.
                holder.setIsRecyclable(false);
                holder.stub_sort.findViewById(R.id.sort_delete_iv).setVisibility(View.GONE);
                TextView sort_tv = holder.stub_sort.findViewById(R.id.sort_drag_tv);
                sort_tv.setVisibility(View.VISIBLE);
                String plexStr = "综合排序结果: [综合得分如何计算？]";
                // Colours from character 7 to the end, which is the bracketed question part; the
                // click is handled in this activity's onClick under sort_drag_tv.
                sort_tv.setText(StrUtils.setSpannaalTextColor(plexStr, 7, plexStr.length(), R.color.pay_introduce_color));
                sort_tv.setOnClickListener(QAResultActivity.this);
                holder.sort_number_tv.setText("Q" + (position + 1) + ":");

                String choice = item.getRequired() == 0 ? "(选答)" : "(必答)";
                // getSpannableStr colours characters 0 to 2, which is the two-character type label
                // that starts the title.
                SpannableStringBuilder sp = StrUtils.getSpannableStr("排序 " + item.getQuestion() + choice, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.sort_title_tv.setText(sp);
                holder.sort_swipe_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                List<OptionStatisticsBean> tempList = new ArrayList<>();
                // With where_type 0 each selection string is wrapped in a new OptionStatisticsBean
                // that carries only its content; with 1 the server's statistics list is used as
                // is.
                if (where_type == 0) { //问卷和评价没有选项统计 列表和答案是一起的
                    List<String> stringList = item.getSelections();
                    for (int i = 0; i < stringList.size(); i++) {
                        OptionStatisticsBean optionStatisticsBean = new OptionStatisticsBean();
                        optionStatisticsBean.setOptionContent(stringList.get(i));
                        tempList.add(optionStatisticsBean);
                    }
                } else {
                    tempList = item.getOptionStatistics();
                }
                HorizontalChartView chartView = ((HorizontalChartView) holder.stub_sort.findViewById(R.id.chartview));
                chartView.setVisibility(View.VISIBLE);
                // The chart data is built by the presenter from the same list that feeds the
                // option rows below, so the chart and the list come from the same data.
                chartView.setData(QAResultActivity.this.getPresenter().getCharList(tempList));

                OnionRecycleAdapter mSortAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.sort_option_item, tempList) {

                    @Override
                    protected void convert(final BaseViewHolder helper, final OptionStatisticsBean item) {
                        super.convert(helper, item);
                        LinearLayout sort_option_item_layout = (LinearLayout) helper.getView(R.id.sort_option_item_layout);
                        sort_option_item_layout.setPadding(0, 10, 0, 10);
                        TextView sort_select_btn = (TextView) helper.getView(R.id.sort_select_btn);
                        TextView sort_option_item_order = (TextView) helper.getView(R.id.sort_option_item_order);
                        TextView sort_option_item_tv = (TextView) helper.getView(R.id.sort_option_item_tv);
                        View sort_drag_iv = helper.getView(R.id.sort_option_drag_iv);
                        sort_drag_iv.setVisibility(View.GONE);
                        sort_option_item_order.setPadding(0, 0, 0, 0);
                        sort_option_item_tv.setPadding(0, 0, 0, 0);
                        // This position value is read but not used for the labels; each label
                        // comes from item.getOrder().
                        int position = helper.getAdapterPosition();
                        sort_select_btn.setVisibility(View.GONE);
                        sort_option_item_order.setText(item.getOrder() + ".");
                        sort_option_item_tv.setText(item.getOptionContent());
                    }
                };
                holder.sort_swipe_recyclerView.setAdapter(mSortAdapter);
            }

            @Override
            protected void convert(QAViewHolder holder, final QuestionsBean item) {
                String type = item.getType();
                // The question number shown below is the holder's adapter position as returned,
                // with no offset added, unlike sortConvert which adds 1 to its position argument.
                final int position = holder.getAdapterPosition();
                int required = item.getRequired();
                if ("SUBJECTIVE".equals(type)) { //问答样式
                    holder.stub_cqa.setVisibility(View.GONE);
                    holder.stub_qa.setVisibility(View.VISIBLE);
                    holder.qa_number_tv.setText("Q" + position + ":");

                    String choice = required != 0 ? "(必答)" : "(选答)";
                    SpannableStringBuilder sp = StrUtils.getSpannableStr("问答 " + item.getQuestion() + choice, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                    holder.qa_title_tv.setText(sp);
                    holder.qa_delete_iv.setVisibility(View.GONE);
                    holder.qa_answer_edit.setVisibility(View.GONE);
                    final List<String> answerList = item.getAnswers();
                    // With no answers the whole answer block is hidden; otherwise at most five
                    // answers are previewed and the rest are reached through "view all".
                    if ((answerList != null) && (answerList.size() > 0)) {
                        holder.qa_answer_layout.setVisibility(View.VISIBLE);
                        // Slots 2 to 5 are hidden first and shown again only when an answer fills
                        // them, so a holder reused from a question with more answers shows no
                        // stale lines. For example, 3 answers show slots 1 to 3 and leave 4 and 5
                        // hidden.
                        holder.qa_answer_2.setVisibility(View.GONE);
                        holder.qa_answer_3.setVisibility(View.GONE);
                        holder.qa_answer_4.setVisibility(View.GONE);
                        holder.qa_answer_5.setVisibility(View.GONE);
                        for (int i = 0; i < answerList.size(); i++) {
                            if (i == 0) {
                                holder.qa_answer_1.setText("1." + answerList.get(i));
                            } else if (i == 1) {
                                holder.qa_answer_2.setText("2." + answerList.get(i));
                                holder.qa_answer_2.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                holder.qa_answer_3.setText("3." + answerList.get(i));
                                holder.qa_answer_3.setVisibility(View.VISIBLE);
                            } else if (i == 3) {
                                holder.qa_answer_4.setText("4." + answerList.get(i));
                                holder.qa_answer_4.setVisibility(View.VISIBLE);
                            } else if (i == 4) {
                                holder.qa_answer_5.setText("5." + answerList.get(i));
                                holder.qa_answer_5.setVisibility(View.VISIBLE);
                            } else {
                                // Stops at the sixth answer; there is no view slot for it.
                                break;
                            }
                        }
                        final List<String> hotWordList = item.getKeywords();
                        // Passes the numbered question text, the full answer list and the keywords
                        // to the full-answer screen. The lists are cast to ArrayList so they can
                        // go in as serializable extras.
                        holder.qa_answer_all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QAResultActivity.this.showToast("查看全部");
                                Intent intent = new Intent(QAResultActivity.this, QAAllAnswerActivity.class);
                                intent.putExtra("params1", "Q" + position + ":" + item.getQuestion());
                                intent.putExtra("params2", (ArrayList<String>) answerList);
                                intent.putExtra("params3", (ArrayList<String>) hotWordList);
                                QAResultActivity.this.startActivity(intent);
                            }
                        });
                        if (hotWordList == null || hotWordList.isEmpty()) {
                            holder.hotWordLayout.setVisibility(View.GONE);
                        } else {
                            // The tag layout is disabled and each tag view is disabled too, so
                            // keywords are display-only.
                            holder.flowLayout.setEnabled(false);
                            TagAdapter<String> hotAdapter = new TagAdapter<String>(hotWordList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.hot_work_item, holder.flowLayout, false);
                                    // The tag background is picked by the tag's index through
                                    // CommonUtils.getTagBg, so neighbouring keywords get different
                                    // backgrounds.
                                    int resource = CommonUtils.getTagBg(position);
                                    tv.setText(s);
                                    tv.setBackgroundResource(resource);
                                    tv.setEnabled(false);
                                    return tv;
                                }
                            };
                            holder.flowLayout.setAdapter(hotAdapter);
                            holder.hotWordLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.qa_answer_layout.setVisibility(View.GONE);
                    }
                } else if (!"SORT".equals(type)) {
                    holder.stub_qa.setVisibility(View.GONE);
                    holder.stub_sort.setVisibility(View.GONE);
                    holder.stub_cqa.setVisibility(View.VISIBLE);
                    holder.cqa_number_tv.setText("Q" + position + ":");

                    String choice = required != 0 ? "(必答)" : "(选答)";
                    // Only "SELECT" is labelled single choice; every other non-subjective,
                    // non-sort type is labelled multiple choice.
                    String choiceType = "SELECT".equals(type) ? "单选 " : "多选 ";
                    StringBuffer sb = new StringBuffer(choiceType);
                    sb.append(item.getQuestion());
                    sb.append(choice);
                    Integer limit = item.getMostCheckedSize();
                    // A null limit or a limit of -1 means unlimited and adds no text; any other
                    // value appends the max_select string filled with that number.
                    if (limit != null && limit.intValue() != -1) {
                        // -1不限制
                        sb.append(mContext.getResources().getString(R.string.max_select, limit));
                    }
                    SpannableStringBuilder sp = StrUtils.getSpannableStr(sb.toString(), 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                    holder.cqa_title_tv.setText(sp);
                    DividerLine itemDecoration = new DividerLine(1);
                    itemDecoration.setSize(1);
                    itemDecoration.setColor(mContext.getResources().getColor(R.color.transparent));
                    // The decoration is added only when none is present, since a reused holder
                    // would otherwise stack one more divider on every bind.
                    if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                        holder.cqa_recyclerview.addItemDecoration(itemDecoration);
                    }
                    holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.cqa_delete_iv.setVisibility(View.GONE);
                    final List<OptionStatisticsBean> optionStatisticsList = item.getOptionStatistics();
                    // Each option row hides both selection icons and shows a progress bar plus
                    // text with the option's share of all submissions.
                    OnionRecycleAdapter mChoiceAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, optionStatisticsList) {

                        @Override
                        protected void convert(final BaseViewHolder helper, final OptionStatisticsBean item) {
                            super.convert(helper, item);
                            ImageView cqa_select_rbtn = (ImageView) helper.getView(R.id.cqa_select_rbtn);
                            ImageView cqa_select_chbox = (ImageView) helper.getView(R.id.cqa_select_chbox);
                            TextView option_item_order = (TextView) helper.getView(R.id.option_item_order);
                            TextView option_item_tv = (TextView) helper.getView(R.id.option_item_tv);

                            RelativeLayout option_item_result_layout = (RelativeLayout) helper.getView(R.id.option_item_result_layout);
                            TextView result_option_statistics = (TextView) helper.getView(R.id.result_option_statistics);
                            ProgressBar result_option_progressbar = (ProgressBar) helper.getView(R.id.result_option_progressbar);
                            // getAdapterPosition selects the label, the bar colour and the text
                            // colour. If it returns RecyclerView.NO_POSITION (-1), -1 % 10 is -1,
                            // which lands in the default colour case of both helpers.
                            int position = helper.getAdapterPosition();

                            // Rows are labelled from mOrders by adapter position; past its end
                            // the label wraps by 26 with an "A" prefix, as in the preview.
                            option_item_order.setText(position < mOrders.length ? mOrders[position] : "A" + mOrders[position % 26]);
                            option_item_tv.setText(item.getOptionContent());
                            LogUtil.i(TAG, "mDone = " + QAResultActivity.this.mDone);
                            cqa_select_rbtn.setVisibility(View.GONE);
                            cqa_select_chbox.setVisibility(View.GONE);
                            int progress = 0;
                            option_item_result_layout.setVisibility(View.VISIBLE);
                            int selectedCounts = item.getSelectedCounts();
                            if (QAResultActivity.this.mSubmitNum != 0) {
                                // Share rounded half up to a whole percent: 2 of 3 submissions
                                // gives 66.67, which becomes 67; 1 of 8 gives 12.5, which becomes
                                // 13.
                                BigDecimal priceBD = new BigDecimal((double) selectedCounts / QAResultActivity.this.mSubmitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
                                // A zero count is forced to 0 without relying on the rounding; the
                                // bar is only updated when there is at least one submission.
                                progress = selectedCounts == 0 ? 0 : priceBD.intValue();
                                QAResultActivity.this.setProgressColor(result_option_progressbar, position, progress);
                            }
                            // The text becomes the percentage followed by a tab and the head
                            // count, such as "67%\t2人"; a zero share is shown as a bare "0"
                            // without the percent sign.
                            QAResultActivity.this.setResultStatisticeColor(result_option_statistics, position, (progress == 0 ? progress + "" : progress + "%"), "\t" + item.getSelectedCounts() + "人");
                        }
                    };
                    holder.cqa_recyclerview.setAdapter(mChoiceAdapter);

                    // The "other" row sits below the option list in the same stub; it is shown
                    // only when the server returns statistics for it and is hidden again in the
                    // else branch so reused holders do not keep it.
                    OtherBean otherSelection = item.getOtherSelectionStatistics();
                    if (otherSelection != null) {
                        LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherSelection = " + otherSelection.toString());
                        LinearLayout other_option_item_layout = (LinearLayout) holder.stub_cqa.findViewById(R.id.other_option_item_layout);
                        other_option_item_layout.setVisibility(View.VISIBLE);
                        ImageView other_option_select_btn = (ImageView) other_option_item_layout.findViewById(R.id.other_option_select_btn);
                        other_option_select_btn.setVisibility(View.GONE);
                        TextView other_option_item_order = (TextView) other_option_item_layout.findViewById(R.id.other_option_item_order);
                        TextView other_option_item_tv = (TextView) other_option_item_layout.findViewById(R.id.other_option_item_tv);
                        RelativeLayout other_option_item_result_layout = (RelativeLayout) other_option_item_layout.findViewById(R.id.other_option_item_result_layout);
                        TextView other_result_option_statistics = (TextView) other_option_item_layout.findViewById(R.id.other_result_option_statistics);
                        ProgressBar other_result_option_progressbar = (ProgressBar) other_option_item_layout.findViewById(R.id.other_result_option_progressbar);
                        other_option_item_result_layout.setVisibility(View.VISIBLE);
                        // The "other" row takes the label after the last option, for example the
                        // fifth label when there are 4 options. When the option count reaches the
                        // label table's length, no label is set and the previous text stays.
                        if (optionStatisticsList.size() < mOrders.length) {
                            other_option_item_order.setText(mOrders[optionStatisticsList.size()]);
                        }
                        other_option_item_tv.setText(otherSelection.getOtherSelection());
                        List<String> hotWord = otherSelection.getKeywords();
                        if (hotWord != null && !hotWord.isEmpty()) {
                            LinearLayout other_hot_word_layout = (LinearLayout) other_option_item_layout.findViewById(R.id.other_hot_word_layout);
                            TagFlowLayout hotFlowlayout = (TagFlowLayout) other_option_item_layout.findViewById(R.id.other_hot_word_flowlayout);
                            hotFlowlayout.setEnabled(false);
                            TagAdapter<String> hotAdapter = new TagAdapter<String>(hotWord) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.hot_work_item, hotFlowlayout, false);
                                    int resource = CommonUtils.getTagBg(position);
                                    tv.setText(s);
                                    tv.setBackgroundResource(resource);
                                    tv.setEnabled(false);
                                    return tv;
                                }
                            };
                            hotFlowlayout.setAdapter(hotAdapter);
                            other_hot_word_layout.setVisibility(View.VISIBLE);
                        }
                        // Same rounding as the option rows. The colour index here is the option
                        // count plus 1, so with 4 options (indices 0 to 3) the "other" row uses
                        // index 5.
                        int progress = 0;
                        int selectedCounts = otherSelection.getSelectedCounts();
                        if (QAResultActivity.this.mSubmitNum != 0) {
                            BigDecimal priceBD = new BigDecimal((double) selectedCounts / QAResultActivity.this.mSubmitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
                            progress = selectedCounts == 0 ? 0 : priceBD.intValue();
                            QAResultActivity.this.setProgressColor(other_result_option_progressbar, optionStatisticsList.size() + 1, progress);
                        }
                        QAResultActivity.this.setResultStatisticeColor(other_result_option_statistics, optionStatisticsList.size() + 1, (progress == 0 ? progress + "" : progress + "%"), "\t" + selectedCounts + "人");
                        List<String> answers = otherSelection.getAnswers();
                        if (answers != null && answers.size() > 0) {
                            LinearLayout other_answer_layout = (LinearLayout) other_option_item_layout.findViewById(R.id.other_answer_layout);
                            TextView other_qa_answer_all = (TextView) other_option_item_layout.findViewById(R.id.other_qa_answer_all);
                            other_answer_layout.setVisibility(View.VISIBLE);
                            // Same five-slot preview as the subjective answers. These slots are
                            // shown when filled but never hidden here first, so they rely on the
                            // layout's initial state.
                            for (int i = 0; i < answers.size(); i++) {
                                if (i == 0) {
                                    TextView other_qa_answer_1 = (TextView) other_option_item_layout.findViewById(R.id.other_qa_answer_1);
                                    other_qa_answer_1.setText("1." + answers.get(i));
                                } else if (i == 1) {
                                    TextView other_qa_answer_2 = (TextView) other_option_item_layout.findViewById(R.id.other_qa_answer_2);
                                    other_qa_answer_2.setText("2." + answers.get(i));
                                    other_qa_answer_2.setVisibility(View.VISIBLE);
                                } else if (i == 2) {
                                    TextView other_qa_answer_3 = (TextView) other_option_item_layout.findViewById(R.id.other_qa_answer_3);
                                    other_qa_answer_3.setText("3." + answers.get(i));
                                    other_qa_answer_3.setVisibility(View.VISIBLE);
                                } else if (i == 3) {
                                    TextView other_qa_answer_4 = (TextView) other_option_item_layout.findViewById(R.id.other_qa_answer_4);
                                    other_qa_answer_4.setText("4." + answers.get(i));
                                    other_qa_answer_4.setVisibility(View.VISIBLE);
                                } else if (i == 4) {
                                    TextView other_qa_answer_5 = (TextView) other_option_item_layout.findViewById(R.id.other_qa_answer_5);
                                    other_qa_answer_5.setText("5." + answers.get(i));
                                    other_qa_answer_5.setVisibility(View.VISIBLE);
                                } else {
                                    break;
                                }
                            }
                            other_qa_answer_all.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    QAResultActivity.this.showToast("查看全部");
                                    Intent intent = new Intent(QAResultActivity.this, OtherAllAnswerActivity.class);
                                    // The title passed on is the "other" label, or an empty prefix
                                    // when it is out of range, followed by the "other" text. The
                                    // whole question and the submit count go along so that screen
                                    // can repeat the statistics.
                                    intent.putExtra("params1", (optionStatisticsList.size() < mOrders.length ? mOrders[optionStatisticsList.size()] : "") + otherSelection.getOtherSelection());
                                    intent.putExtra("params2", (ArrayList<String>) answers);
                                    intent.putExtra("params3", (ArrayList<String>) hotWord);
                                    intent.putExtra("params4", item);
                                    intent.putExtra("params5", QAResultActivity.this.mSubmitNum);
                                    QAResultActivity.this.startActivity(intent);
                                }
                            });
                        }
                    } else {
                        holder.stub_cqa.findViewById(R.id.other_option_item_layout).setVisibility(View.GONE);
                    }
                }
            }

        };
        mRecyclerView.setAdapter(mAdapter);
        // The header is added after the adapter is set, and the loading view stays up until the
        // presenter answers the request started on the next line.
        mAdapter.addHeaderView(mHeadView);
        DialogManager.getInstance().showNetLoadingView(QAResultActivity.this);
        getPresenter().getQADetail(mActivityId, mCourseId, mType);
    }

    private boolean isMultiType() {
        return "0".equals(mActivityId) || TextUtils.isEmpty(mActivityId);
    }

    /**
     * Colours a bar by position modulo 10, so rows repeat a ten-colour cycle: position 12 uses the
     * same drawable as position 2. Negative positions give a negative remainder and fall to the
     * default case. The progress value is expected to be a whole percent from 0 to 100.
     */
    public void setProgressColor(ProgressBar pb, int position, int progress) {
        //先声明一个进度条的progressDrawable
        Drawable progressDrawable;
        //遍历并设置颜色值
        switch (position % 10) {
            case 0:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_blue_layer_1);
                break;
            case 1:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_cyan_layer_2);
                break;
            case 2:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_orange_layer_3);
                break;
            case 3:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_red_layer_4);
                break;
            case 4:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_green_layer_5);
                break;
            case 5:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_pink_layer_6);
                break;
            case 6:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_orange_dark_layer_7);
                break;
            case 7:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_purple_layer_8);
                break;
            case 8:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_yellow_layer_9);
                break;
            case 9:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_pink_dark_layer_10);
                break;
            default:
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_pink_dark_layer_10);
                break;
        }
        //将progressBar设置颜色，并将百分比数值设置到ProgressBar进度上
        pb.setProgressDrawable(progressDrawable);
        pb.setProgress(progress);
    }

    /**
     * Picks the text colour with the same position-modulo-10 cycle as setProgressColor, so a row's
     * text matches its bar. Only the percentage part of the combined string is coloured, and the
     * head count keeps the view's own colour.
     */
    public void setResultStatisticeColor(TextView result_option_statistics, int position, String progrssStr, String manStr) {
        //遍历并设置颜色值
        int textColor;
        switch (position % 10) {
            case 0:
                textColor = getResources().getColor(R.color.bule_tv_color);
                break;
            case 1:
                textColor = getResources().getColor(R.color.cyan_tv_color);
                break;
            case 2:
                textColor = getResources().getColor(R.color.orange_tv_color);
                break;
            case 3:
                textColor = getResources().getColor(R.color.red_tv_color);
                break;
            case 4:
                textColor = getResources().getColor(R.color.green_tv_color);
                break;
            case 5:
                textColor = getResources().getColor(R.color.pink_tv_color);
                break;
            case 6:
                textColor = getResources().getColor(R.color.orange_dark_tv_color);
                break;
            case 7:
                textColor = getResources().getColor(R.color.purple_tv_color);
                break;
            case 8:
                textColor = getResources().getColor(R.color.yellow_tv_color);
                break;
            case 9:
                textColor = getResources().getColor(R.color.pink_dark_color);
                break;
            default:
                textColor = getResources().getColor(R.color.pink_dark_color);
                break;
        }

        String allCodeStr = progrssStr + "" + manStr;
        SpannableHelper spanStr = new SpannableHelper(allCodeStr);
        result_option_statistics.setText(spanStr.partTextViewColor(progrssStr, textColor));
    }

    /**
     * Finds the header views and wires the submit and question-count areas to this activity's
     * onClick. It also repoints mTitleTv from the toolbar title to the header title.
     */
    protected void initHeadView(View headView) {
        mResultStateLayout = (LinearLayout) headView.findViewById(R.id.qa_result_state_layout);
        mResultStateTv = headView.findViewById(R.id.qa_result_state_tv);
        mTitleTv = headView.findViewById(R.id.qa_result_title_tv);
        mResultCourseTv = headView.findViewById(R.id.qa_result_course_tv);
        mResultBottomLayout = headView.findViewById(R.id.qa_result_bottom_layout);
        mResultSubmitLayout = (RelativeLayout) headView.findViewById(R.id.qa_result_submit_layout);
        mResultSubmitLayout.setOnClickListener(this);
        mSubmitTv = (TextView) headView.findViewById(R.id.qa_result_submit_tv);
        mTotalTv = (TextView) headView.findViewById(R.id.qa_result_total_tv);
        mResultQaCountLayout = (RelativeLayout) headView.findViewById(R.id.qa_result_qa_count_layout);
        mResultQaCountLayout.setOnClickListener(this);
        mQaCountTv = (TextView) headView.findViewById(R.id.qa_result_qa_count_tv);
    }

    /**
     * Entry point for the loaded result. A null bean is ignored and leaves the loading state and
     * views as they were. openMode, the status fields and mType must be non-null, since equals is
     * called on them directly.
     */
    public void onSuccessed(final QAResultBean qaResultBean) {
        if (qaResultBean == null) {
            return;
        }
        mQAResultBean = qaResultBean;

        // In manual mode the activity status is the state that counts; otherwise the bean's own
        // status is used. STATUS below is derived from whichever one is chosen here.
        if (mQAResultBean.getOpenMode().equals("MANUAL")) {
            //手动开放时取活动状态
            QAStatus = mQAResultBean.getActivityStatus();
        } else {
            QAStatus = mQAResultBean.getStatus();
        }

        if (mType.equals("QUESTIONNAIRE")) {
            mBottomText.setVisibility(View.VISIBLE);
            String text = mQAResultBean.getRealNameFlag() == 1 ? "实名" : "匿名";
            mBottomText.setText(text);
        } else {
            mBottomText.setVisibility(View.GONE);
        }
        // 问卷或投票显示右上角的更多图标
        if (mType.equals("QUESTIONNAIRE") || mType.equals("VOTE")) {
            // WAITING maps to "start" (offer to open) and INPROGRESS to "end" (offer to close).
            // END clears the item. Any other value leaves STATUS as it was, which is "" on first
            // load.
            if (QAStatus.equals("WAITING")) {
                STATUS = "start";
            } else if (QAStatus.equals("INPROGRESS")) {
                STATUS = "end";
            } else if (QAStatus.equals("END")) {
                STATUS = "";
            }
            // The more button is made visible only when operationStatus is 1, but its icon and
            // listener are set regardless of this check.
            if (mQAResultBean.getOperationStatus() == 1) {
                right_tv.setVisibility(View.VISIBLE);
            }
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_wall_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            right_tv.setCompoundDrawables(drawable, null, null, null);
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType.equals("QUESTIONNAIRE")) {
                        showWENJUANDialog();
                    }
                    if (mType.equals("VOTE")) {
                        showVOTEDialog();
                    }
                }
            });
        }
        // Checked after the more-menu setup on purpose: for class-level items this replaces the
        // click listener and shows the button, so the time setting wins over the menu. The menu
        // icon set above stays next to the new text.
        if ("CLAZZ".equals(mQAResultBean.getLevel())) {//班级级别可设置时间
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText("设置时间");
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QAResultActivity.this, RethinkSettingTimeActivity.class);
                    intent.putExtra("startData", mQAResultBean.getBeginTime());
                    intent.putExtra("endData", mQAResultBean.getEndTime());
                    intent.putExtra("activityId", mQAResultBean.getActivityId());
                    startActivityForResult(intent, UPDATE_TIME);
                }
            });
        }


        // mSubmitNum and the adapter's done flag are set before showHeadView and the list update,
        // because binding the rows reads them.
        mSubmitNum = qaResultBean.getSubmitNum();
        int done = qaResultBean.getDone();
        mAdapter.setDone(done);
        mDone = done;
        // 展示Head
        showHeadView(qaResultBean);

        // With no submissions the bean's own question list is cleared, so the list stays empty and
        // a no-data view is shown in its place.
        if (qaResultBean.getSubmitNum() < 1) {
            qaResultBean.getQuestions().clear();
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
            mEmptyTv.setText("还没有人提交哦!");
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setSubmitNum(qaResultBean.getSubmitNum());
            // 展示问题列表
            showQAResult(qaResultBean.getQuestions());
        }
    }


    /**
     * Fills the header from the bean. Only the three known activity statuses change the state
     * text; any other value leaves it unchanged.
     */
    public void showHeadView(QAResultBean item) {
        String activityStatus = item.getActivityStatus();
        if ("WAITING".equals(activityStatus)) {
            mResultStateTv.setText("未开始");
        } else if ("INPROGRESS".equals(activityStatus)) {
            mResultStateTv.setText("进行中");
        } else if ("END".equals(activityStatus)) {
            mResultStateTv.setText("已结束");
        }
        mTitleTv.setText(item.getTitle());
        mTitleTv.setVisibility(View.VISIBLE);
        mResultCourseTv.setText(item.getCourseName());
        mSubmitTv.setText(item.getSubmitNum() + "/");
        mTotalNum = item.getTotalNum();
        mTotalTv.setText("" + mTotalNum);
        mQaCountTv.setText(item.getQuestionCount());
    }

    /**
     * Marking the bean END here means the next vote menu no longer offers the end-vote item, since
     * that item needs a non-END status.
     */
    public void onVoteStopSuccessed() {
        mQAResultBean.setStatus("END");
        ToastUtils.showShort("投票已结束");
    }

    public void previewQaOrVote() {

    }

    public void showQAResult(List<QuestionsBean> datas) {  //结果显示
        mAdapter.setData(datas);
    }


    public void participantInfo() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qa_result_qa_count_layout: {
                Intent intent = new Intent(this, PreviewQAActivity.class);
                intent.putExtra("params1", mActivityId);
                intent.putExtra("params2", activityMap.get(mType));
                intent.putExtra("mCourseId", mCourseId);
                intent.putExtra("mType", mType);
                startActivity(intent);
                break;
            }
            case R.id.qa_result_submit_layout: {
                Intent intent = new Intent(this, NameListActivity.class);
                if (mQAResultBean != null) {
                    intent.putExtra("params1", mType);
                    intent.putExtra("params2", mQAResultBean);
                    intent.putExtra("params3", mTotalNum);
                    intent.putExtra("mCourseId", mCourseId);
                    startActivity(intent);
                }
                break;
            }

            case R.id.sort_drag_tv:
                TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_qusetionnaireDetail_howToCount_click");
                Intent intent2 = new Intent(this, BrowserActivity.class);
                intent2.putExtra("params1", "https://m.training.example/sortRules");
                startActivity(intent2);
                break;
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
        }

    }

    /**
     * Builds the vote menu. Item 1 (end vote) appears only in timed mode while not ended. Item 2
     * (open or close now) appears only in manual mode while STATUS is "start" or "end". Item 3
     * (delete) always appears.
     */
    private void showVOTEDialog() {
        String status = mQAResultBean.getStatus();
        final CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
        if (mQAResultBean.getOpenMode().equals("TIMING") && !"END".equals(status)) {
            bottomDialog.addBottomItemView(1, "结束投票");
        }
        if (mQAResultBean.getOpenMode().equals("MANUAL")) {
            if (STATUS.equals("start")) {
                bottomDialog.addBottomItemView(2, "立即开放");
            } else if (STATUS.equals("end")) {
                bottomDialog.addBottomItemView(2, "立即关闭");
            }
        }
        bottomDialog.addBottomItemView(3, "删除");

        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View view, int position) {
                bottomDialog.dismiss();
                DialogManager.getInstance().showNetLoadingView(mContext);
                if (position == 1) {//结束投票
                    getPresenter().stopVote(mQAResultBean.getQuestionPaperId());
                } else if (position == 2) {//改变放开方式
                    // STATUS is sent as is, so the request carries whether to open or close;
                    // changeKaiFangStatus then steps the local value once the call succeeds.
                    getPresenter().updateActivityOpenStatus(STATUS, "" + mQAResultBean.getActivityId());
                } else if (position == 3) {//删除
                    getPresenter().deleteDrafts(mQAResultBean.getQuestionPaperId());
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * Questionnaire menu: item 1 opens or closes in manual mode when STATUS is "start" or "end",
     * and item 2 deletes. Timed questionnaires only get delete.
     */
    private void showWENJUANDialog() {
        final CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
        if (mQAResultBean.getOpenMode().equals("MANUAL")) {
            if (STATUS.equals("start")) {
                bottomDialog.addBottomItemView(1, "立即开放");
            } else if (STATUS.equals("end")) {
                bottomDialog.addBottomItemView(1, "立即关闭");
            }
        }
        bottomDialog.addBottomItemView(2, "删除");
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View view, int position) {
                bottomDialog.dismiss();
                DialogManager.getInstance().showNetLoadingView(mContext);
                if (position == 1) {
                    getPresenter().updateActivityOpenStatus(STATUS, "" + mQAResultBean.getActivityId());
                } else if (position == 2) {
                    getPresenter().deleteDrafts(mQAResultBean.getQuestionPaperId());
                }
            }
        });
        bottomDialog.show();

    }

    /**
     * The page is finished and a deletion event is posted on the default EventBus, so subscribed
     * screens can react to the removed activity.
     */
    public void showDeleteSuccess() {
        showToast("删除成功");
        this.finish();
        EventBus.getDefault().post(new DeleteActivitySuccessBus(""));
    }

    //点击立即开放或关闭后，在本地转换当前状态值STATUS
    public void changeKaiFangStatus() {
        // Steps the local state one way only: "start" becomes "end" after opening, and "end"
        // becomes "" after closing, so an activity can be opened and then closed but no item is
        // offered afterwards.
        ToastUtils.showShort("修改放开方式成功");
        if (STATUS.equals("start")) {
            STATUS = "end";
        } else if (STATUS.equals("end")) {
            STATUS = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码为RESULT_OK时
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // The new times are written into the held bean, so the next launch of the time
                // screen starts from them. If the bean has not loaded, nothing is stored.
                case UPDATE_TIME:
                    String startData = data.getStringExtra("startTime");
                    String endData = data.getStringExtra("endTime");
                    if (mQAResultBean != null) {
                        mQAResultBean.setBeginTime(startData);
                        mQAResultBean.setEndTime(endData);
                    }
                    break;
            }
        }
    }

    /**
     * Maps a type code to its display word, with a fallback word for unknown codes, and shows a
     * one-button dialog whose close button finishes this page.
     */
    public void showUpDialog(String type) {
        String str = "";
        if ("INTROSPECTION".equals(type)) {
            str = "反思";
        } else if ("EVALUATION".equals(type)) {
            str = "评价";
        } else if ("VOTE".equals(type)) {
            str = "投票";
        } else if ("QUESTIONNAIRE".equals(type)) {
            str = "问卷";
        } else {
            str = "新版";
        }
        DialogManager.builderCommonDialog(this, "提示", "当前版本不支持该" + str + "题型,请升级后查看")
                .setModel(1)
                .setRightBtnListener("关闭", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button button, CustomDialog dialog) {
                        finish();
                    }
                }).show();
    }
}
