/*
 * Shows the results of a reflection or a questionnaire. initData reads ids and a type string from
 * the intent and asks the presenter for the data. The questions are rendered in a QAAdapter with
 * read-only rows. Subjective questions show their first answer in full. Choice questions list
 * their options in a nested OnionRecycleAdapter with letter labels and radio or checkbox icons
 * that follow each option's selected flag. show and onFailed switch between the list and the
 * no-data view, and the toggle icon closes the screen.
 */
package com.open.face2facemanager.business.vote;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.DividerLine;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.questionnaire.IntrospectionDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(IntrospectionDetailPresenter.class)
public class IntrospectionDetailActivity extends BaseActivity<IntrospectionDetailPresenter> implements View.OnClickListener {
    protected QAAdapter mAdapter;
    /**
     * show replaces this reference with the loaded list. The adapter starts with this empty list.
     */
    protected List<QuestionsBean> mDataList = new ArrayList<>();
    private RecyclerView mQaResultRecyclerview;
    private TextView mTitleTv;
    private ImageView mToggleIv;
    private LinearLayout mNoDataView;
    /**
     * Stays 1 in this class, so option rows always come from getOptionStatistics instead of being
     * built from the raw selections.
     */
    private int where_type = 1; //0 代表创建页面   1.代表结果页面
    private String activityId;
    private String courseId;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_qa_result);
        initView();
        initData();
    }

    /**
     * params3 must be present: param3.equals throws NullPointerException when the extra is
     * missing. Values other than INTROSPECTION and QUESTIONNAIRE keep the layout's title.
     */
    private void initData() {
        String qaIdentification = getIntent().getStringExtra("params1");
        String identification = getIntent().getStringExtra("params2");
        String param3 = getIntent().getStringExtra("params3");
        activityId = getIntent().getStringExtra("activityId");
        courseId = getIntent().getStringExtra("courseId");
        if (param3.equals("INTROSPECTION")) {
            mTitleTv.setText("反思结果");
        } else if (param3.equals("QUESTIONNAIRE")) {
            mTitleTv.setText("问卷结果");
        }
        // isMergeType is derived from activityId. courseId and param3 are passed through
        // unchanged.
        getPresenter().getData(qaIdentification, identification,isMergeType(),courseId,param3);

    }

    private void initView() {
        mToggleIv = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mQaResultRecyclerview = (RecyclerView) findViewById(R.id.qa_result_recyclerview);
        mNoDataView = (LinearLayout) findViewById(com.face2facelibrary.R.id.no_data_view);
        mAdapter = new QAAdapter(mDataList, this, where_type) {
            // Keyed by question row position. Holds the Integer tags of the options chosen through
            // the click handler. It lives in the adapter, so it outlives individual row binds.
            Map<Integer, List<Object>> checkPositionlist = new HashMap<>();

            @Override
            protected void convert(final QAAdapter.QAViewHolder holder, final QuestionsBean bean) {
                final String qaType = bean.getType();
                // position is zero-based, so number makes the first row read "Q1:".
                final int position = holder.getAdapterPosition();
                final int required = bean.getRequired();
                int number = position + 1;
                if ("SUBJECTIVE".equals(qaType)) {
                    holder.stub_cqa.setVisibility(View.GONE);
                    holder.stub_qa.setVisibility(View.VISIBLE);
                    holder.qa_number_tv.setText("Q" + number + ":");
                    String require = required == 0 ? "(选答)" : "(必答)";
                    SpannableStringBuilder str = StrUtils.getSpannableStr("问答 " + bean.getQuestion() + require, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                    holder.qa_title_tv.setText(str);
                    holder.qa_delete_iv.setVisibility(View.GONE);
                    // A recycled row may still carry the watcher of an earlier question. setText
                    // below would fire that watcher and write this text into the old bean, so it
                    // is removed first.
                    if (holder.qa_answer_edit.getTag() instanceof TextWatcher) {
                        TextWatcher watcher = (TextWatcher) holder.qa_answer_edit.getTag();
                        holder.qa_answer_edit.removeTextChangedListener(watcher);
                    }
                    String answerStr = bean.getAnswerStr();
                    StrUtils.editTextWatcher(mContext, holder.qa_answer_edit, 1000);
                    if (!TextUtils.isEmpty(answerStr)) {
                        holder.qa_answer_edit.setText(answerStr);
                    } else {
                        holder.qa_answer_edit.setText("");
                    }

                    // The edit box is hidden on this results screen; answers appear in
                    // qa_answer_layout instead.
                    holder.qa_answer_edit.setVisibility(View.GONE);
                    //展示作答的结果
                    List<String> anwsers = bean.getAnswers();
                    // Only the first answer is shown, with no line limit, and the show-all control
                    // is hidden. A null or empty list hides the whole answer area.
                    if (anwsers != null && anwsers.size() > 0) {
                        holder.qa_answer_layout.setVisibility(View.VISIBLE);
                        holder.qa_answer_1.setText(anwsers.get(0));
                        holder.qa_answer_1.setMaxLines(Integer.MAX_VALUE);
                        holder.qa_answer_all.setVisibility(View.GONE);
                    } else {
                        holder.qa_answer_layout.setVisibility(View.GONE);
                    }
                    // Copies edits back into bean.answerStr. Storing the watcher as the view's tag
                    // is what lets the check above remove it on the next bind.
                    final TextWatcher textWacher = new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            bean.setAnswerStr(s.toString());
                        }
                    };
                    holder.qa_answer_edit.addTextChangedListener(textWacher);
                    holder.qa_answer_edit.setTag(textWacher);
                } else {
                    holder.stub_qa.setVisibility(View.GONE);
                    holder.stub_cqa.setVisibility(View.VISIBLE);
                    holder.cqa_number_tv.setText("Q" + number + ":");
                    String require = required == 0 ? "(选答)" : "(必答)";
                    // Any type other than SELECT, including MUILTSELECT, is labelled as multiple
                    // choice.
                    String isSingle = "SELECT".equals(qaType) ? "单选 " : "多选 ";
                    SpannableStringBuilder str = StrUtils.getSpannableStr(isSingle + bean.getQuestion()
                            + require, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                    holder.cqa_title_tv.setText(str);
                    DividerLine divide = new DividerLine(1);
                    divide.setSize(1);
                    divide.setColor(mContext.getResources().getColor(R.color.transparent));
                    // Rows are recycled. Adding the divider only when no decoration exists keeps
                    // repeated binds from stacking dividers.
                    if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                        holder.cqa_recyclerview.addItemDecoration(divide);
                    }
                    holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.cqa_delete_iv.setVisibility(View.GONE);
                    List<OptionStatisticsBean> optionStatisticsBeen = new ArrayList<OptionStatisticsBean>();
                    // where_type is always 1 here, so the else branch runs: the option rows are
                    // the bean's own statistics list, and their selected flags drive the icons.
                    if (where_type == 0) {
                        List<String> selections = bean.getSelections();
                        for (int i = 0; i < selections.size(); i++) {
                            OptionStatisticsBean option = new OptionStatisticsBean();
                            option.setOptionContent(selections.get(i));
                            optionStatisticsBeen.add(option);
                        }
                    } else {
                        optionStatisticsBeen = bean.getOptionStatistics();
                    }
                    // Both lists are new for each question bind and fill as option rows bind.
                    // radioImgList lets a single-choice tap reset every radio icon of that
                    // question.
                    final List<ImageView> radioImgList = new ArrayList<>();
                    final List<ImageView> chBoxImgList = new ArrayList<>();
                    OnionRecycleAdapter<OptionStatisticsBean> optionAdapter =
                            new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, optionStatisticsBeen) {

                                protected void convert(BaseViewHolder viewHolder, final OptionStatisticsBean item) {
                                    super.convert(viewHolder, item);
                                    final ImageView radio = viewHolder.getView(R.id.cqa_select_rbtn);
                                    LinearLayout selectLayout = viewHolder.getView(R.id.cqa_select_layout);
                                    final ImageView chBox = viewHolder.getView(R.id.cqa_select_chbox);
                                    TextView order = viewHolder.getView(R.id.option_item_order);
                                    TextView content = viewHolder.getView(R.id.option_item_tv);
                                    RelativeLayout resultLayout = viewHolder.getView(R.id.option_item_result_layout);
                                    TextView statistics = viewHolder.getView(R.id.result_option_statistics);
                                    ProgressBar statisticsProgress = viewHolder.getView(R.id.result_option_progressbar);
                                    // The option position is stored as an Integer tag.
                                    // checkPositionlist compares these tags by value through
                                    // contains and remove.
                                    final int optionPosition = viewHolder.getPosition();
                                    radio.setTag(new Integer(optionPosition));
                                    chBox.setTag(new Integer(optionPosition));
                                    selectLayout.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            // Multiple choice toggles the tapped item and adds or
                                            // removes its tag under this question's position,
                                            // dropping the key when no tag is left. Single choice
                                            // resets every radio icon and every option's flag
                                            // before toggling, so at most one option stays
                                            // selected.
                                            List<Object> objects = checkPositionlist.get(position);
                                            if ("MUILTSELECT".equals(qaType)) {   //多选
                                                if (item.getSelected() == 0) {
                                                    item.setSelected(1);
                                                } else {
                                                    item.setSelected(0);
                                                }

                                                if (item.getSelected() == 1) {
                                                    chBox.setImageResource(R.mipmap.icon_checkbox_set);
                                                    if (objects == null) {
                                                        objects = new ArrayList<Object>();
                                                        objects.add(chBox.getTag());
                                                        checkPositionlist.put(position, objects);
                                                    } else {
                                                        if (!objects.contains(chBox.getTag())) {
                                                            objects.add(chBox.getTag());
                                                            checkPositionlist.put(position, objects);
                                                        }
                                                    }
                                                } else {
                                                    chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                                    if (objects != null && objects.contains(chBox.getTag())) {
                                                        objects.remove(chBox.getTag());
                                                        if (objects.size() == 0) {
                                                            checkPositionlist.remove(position);
                                                        } else {
                                                            checkPositionlist.put(position, objects);
                                                        }
                                                    }
                                                }
                                            } else { //单选
                                                //其他item置为不选
                                                for (int i = 0; i < radioImgList.size(); i++) {
                                                    ImageView imageView = radioImgList.get(i);
                                                    imageView.setImageResource(R.mipmap.icon_radio_nor);
                                                }
                                                //所有数据源置为0
                                                List<OptionStatisticsBean> selections = getData();
                                                for (int i = 0; i < selections.size(); i++) {
                                                    selections.get(i).setSelected(0);
                                                }

                                                if (item.getSelected() == 0) {
                                                    item.setSelected(1);
                                                } else {
                                                    item.setSelected(0);
                                                }

                                                if (item.getSelected() == 1) {
                                                    radio.setImageResource(R.mipmap.icon_radio_set);
                                                    if (objects == null) {
                                                        objects = new ArrayList<Object>();
                                                        objects.add(radio.getTag());
                                                        checkPositionlist.put(position, objects);
                                                    } else {
                                                        objects.clear();
                                                        objects.add(radio.getTag());
                                                        checkPositionlist.put(position, objects);
                                                    }
                                                } else {
                                                    radio.setImageResource(R.mipmap.icon_radio_nor);
                                                    if (objects != null) {
                                                        checkPositionlist.remove(position);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    // The icon chosen here from checkPositionlist is overwritten
                                    // by the block at the end of the bind, which sets both icons
                                    // from the item's selected flag.
                                    if ("MUILTSELECT".equals(qaType)) {   //多选
                                        radio.setVisibility(View.GONE);
                                        chBox.setVisibility(View.VISIBLE);
                                        chBoxImgList.add(chBox);
                                        if (checkPositionlist != null) {
                                            if (checkPositionlist.get(position) != null) {
                                                if (checkPositionlist.get(position).contains(chBox.getTag())) {
                                                    chBox.setImageResource(R.mipmap.icon_checkbox_set);
                                                } else {
                                                    chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                                }
                                            } else {
                                                chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                            }
                                        } else {
                                            chBox.setImageResource(R.mipmap.icon_radio_nor);
                                        }
                                    } else {
                                        radio.setVisibility(View.VISIBLE);
                                        chBox.setVisibility(View.GONE);
                                        radioImgList.add(radio);
                                        if (checkPositionlist != null) {
                                            if (checkPositionlist.get(position) != null) {
                                                if (checkPositionlist.get(position).contains(radio.getTag())) {
                                                    radio.setImageResource(R.mipmap.icon_radio_set);
                                                } else {
                                                    radio.setImageResource(R.mipmap.icon_radio_nor);
                                                }
                                            } else {
                                                radio.setImageResource(R.mipmap.icon_radio_nor);
                                            }
                                        } else {
                                            radio.setImageResource(R.mipmap.icon_radio_nor);
                                        }
                                    }
                                    // The label comes from mOrders by row position. From index
                                    // mOrders.length on, it wraps by 26 with an "A" prefix.
                                    int order_int = viewHolder.getAdapterPosition();
                                    // mOrders is indexed by option position; past its end the
                                    // label wraps by 26 with an "A" prefix, as in the preview.
                                    order.setText(order_int < mOrders.length ? mOrders[order_int] : "A" + mOrders[order_int % 26]);
                                    content.setText(item.getOptionContent());
                                    // The result layout is hidden, so the statistics text and
                                    // progress bar are never filled in this screen.
                                    resultLayout.setVisibility(View.GONE);
                                    if (item.getSelected() == 1) {
                                        radio.setImageResource(R.mipmap.icon_radio_set);
                                        chBox.setImageResource(R.mipmap.icon_checkbox_set);
                                    } else {
                                        radio.setImageResource(R.mipmap.icon_radio_nor);
                                        chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                    }
                                    // This runs after setOnClickListener, which makes the view
                                    // clickable, so on this screen taps on an option row do not
                                    // reach the handler above.
                                    selectLayout.setClickable(false);
                                }
                            };
                    holder.cqa_recyclerview.setAdapter(optionAdapter);
                }
            }
        };
        mQaResultRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mQaResultRecyclerview.setAdapter(mAdapter);

    }

    /**
     * The list and no-data view are swapped only when the list is hidden, for example after
     * onFailed. The new list replaces mDataList and is handed to the adapter.
     */
    public void show(final List<QuestionsBean> dataList){
        if (mQaResultRecyclerview.getVisibility() == View.GONE){
            mQaResultRecyclerview.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }
        this.mDataList = dataList;
        mAdapter.setData(dataList);
    }
    /**
     * Hides the list and shows the no-data view. A later show call reverses this.
     */
    public void onFailed() {
        mQaResultRecyclerview.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
       // The close icon's id comes from com.open.live.R, so the check uses that resource class.
       if (v.getId() == com.open.live.R.id.toggle_iv) {
           finish();
       }
    }

    /**
     * Returns true when activityId is "0", null or empty. For example, "0" or a missing extra
     * gives true, and "12" gives false. The result goes to the presenter's getData.
     */
    public boolean isMergeType(){
        if ("0".equals(activityId)) {
            return true;
        } else {
            if (TextUtils.isEmpty(activityId)) {
                return true;
            }
            return false;
        }
    }

}
