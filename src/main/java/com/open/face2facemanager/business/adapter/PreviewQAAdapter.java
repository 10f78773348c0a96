/*
 * Shows each question as a read-only preview, choosing one of three stub layouts by the question's
 * type: subjective, sort, or single/multiple choice. Each bind numbers the question from its
 * adapter position and builds a title whose first two characters name the kind. Sort and choice
 * questions also get a freshly built nested OnionRecycleAdapter over option beans. The inherited
 * where_type picks the option source: 0 and 2 wrap the plain selection strings, and any other
 * value shows the statistics list. Answer inputs are hidden or made unfocusable.
 */
package com.open.face2facemanager.business.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.DividerLine;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.OtherBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewQAAdapter extends QAAdapter {
    public PreviewQAAdapter(List<QuestionsBean> list, Context context) {
        super(list, context);
    }

    /**
     * where_type is passed up to QAAdapter and read back in convert as the inherited field that
     * chooses between selection strings and statistics beans.
     */
    public PreviewQAAdapter(List<QuestionsBean> list, Context context, int where_type) {
        super(list, context ,where_type);
    }



    /**
     * Holders are recycled, so every branch sets the visibility of all three stubs itself; a
     * holder that last showed a choice question must have stub_cqa hidden again when it next shows
     * a subjective one.
     */
    protected void convert(QAViewHolder holder, QuestionsBean item) {




        final String type = item.getType();

        // The label is the raw adapter position, not a 1-based count: the first row of the adapter
        // reads Q0, and a header row ahead of the questions shifts every label up by one.
        int q_number = holder.getAdapterPosition();
        if ("SUBJECTIVE".equals(type)) {
            holder.stub_cqa.setVisibility(View.GONE);
            holder.stub_sort.setVisibility(View.GONE);
            holder.stub_qa.setVisibility(View.VISIBLE);

            holder.qa_number_tv.setText("Q" + q_number +":");
            String qa_ = "(选答)";
            // Any non-zero required flag gives the required marker (必答); 0 gives the optional one
            // (选答).
            if (item.getRequired() != 0 ) {
                qa_= "(必答)";
            }
            String title = "问答 " + item.getQuestion() + qa_;
            // The span from 0 to 2 covers the two-character kind label at the start of the title,
            // which is drawn in the vote text color.
            SpannableStringBuilder strBuilder = StrUtils.getSpannableStr(title, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
            holder.qa_title_tv.setText(strBuilder);
            // INVISIBLE keeps the delete icon's space in the row, so the title does not shift when
            // it is not shown.
            holder.qa_answer_edit.setVisibility(View.GONE);
            holder.qa_delete_iv.setVisibility(View.INVISIBLE);


        } else if ("SORT".equals(type)) {
            holder.stub_cqa.setVisibility(View.GONE);
            holder.stub_qa.setVisibility(View.GONE);
            holder.stub_sort.setVisibility(View.VISIBLE);
            holder.stub_sort.findViewById(R.id.sort_delete_iv).setVisibility(View.GONE);
            holder.sort_number_tv.setText("Q" + q_number +":");
            String sort_ = "(选答)";
            if (item.getRequired() != 0 ) {
                sort_= "(必答)";
            }
            String sort_title = "排序 "+ item.getQuestion() + sort_;
              SpannableStringBuilder sortBuilder = StrUtils.getSpannableStr(sort_title, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
            holder.sort_title_tv.setText(sortBuilder);

            DividerLine divider = new DividerLine(LinearLayoutManager.VERTICAL);
            divider.setSize(1);
            divider.setColor(mContext.getResources().getColor(R.color.line));
            // Item decorations accumulate on a RecyclerView, so the divider is added only on a
            // holder's first bind; otherwise each reuse would stack another line.
            if (holder.sort_swipe_recyclerView.getItemDecorationCount() == 0) {
                holder.sort_swipe_recyclerView.addItemDecoration(divider);
            }
            // A new layout manager here and a new adapter below replace whatever the recycled
            // holder showed before.
            holder.sort_swipe_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

             List<OptionStatisticsBean> option_datas = new ArrayList<>();
            // Modes 0 and 2 wrap each selection string, in order, in a bean that carries only its
            // content; an empty selections list gives an empty option list.
            if (where_type == 0 || where_type == 2) {
                List<String> selections = item.getSelections();
                for (int i = 0; i < selections.size(); i++) {
                    OptionStatisticsBean option_bean = new OptionStatisticsBean();

                    option_bean.setOptionContent(selections.get(i));
                    option_datas.add(option_bean);
                }

            } else {
                option_datas= item.getOptionStatistics();
            }

            // This inner convert binds one option row of the sort list; its holder and item shadow
            // the outer ones.
            OnionRecycleAdapter adapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.sort_option_item,
                    option_datas) {
                @Override
                protected void convert(BaseViewHolder holder, OptionStatisticsBean item) {
                    super.convert(holder, item);
                    TextView sort_select_btn = holder.getView(R.id.sort_select_btn);
                    TextView sort_option_item_order = holder.getView(R.id.sort_option_item_order);
                    TextView sort_option_item_tv = holder.getView(R.id.sort_option_item_tv);
                    ImageView drag_iv = holder.getView(R.id.sort_option_drag_iv);
                    // INVISIBLE rather than GONE keeps the drag handle's width, so the option text
                    // stays aligned while dragging is not offered.
                    drag_iv.setVisibility(View.INVISIBLE);

                    int option_order = holder.getAdapterPosition();

                    // The button shows a 1-based rank: the option at position 0 reads 1.
                    sort_select_btn.setText(String.valueOf(option_order +1));
                    // Positions inside mOrders take its entry directly; at or past its length the
                    // label is "A" plus the entry at the position modulo 26, e.g. position 27
                    // gives "A" followed by mOrders[1].
                    if (option_order < mOrders.length) {
                        sort_option_item_order.setText(mOrders[option_order]);
                    } else {
                        sort_option_item_order.setText("A" + mOrders[option_order % 26]);
                    }
                    sort_option_item_tv.setText(item.getOptionContent());




                }
            };
            holder.sort_swipe_recyclerView.setAdapter(adapter);

        } else {
            holder.stub_qa.setVisibility(View.GONE);
            holder.stub_sort.setVisibility(View.GONE);
            holder.stub_cqa.setVisibility(View.VISIBLE);

            holder.cqa_number_tv.setText("Q" + q_number +":");
            holder.cqa_delete_iv.setVisibility(View.INVISIBLE);

            // Any type other than SUBJECTIVE, SORT or SELECT, a null type included, lands in this
            // branch and gets the multiple-choice label.
            String select_title = "SELECT".equals(type) ? "单选 " : "多选 ";
            StringBuffer sbuffer = new StringBuffer(select_title);
           sbuffer.append(item.getQuestion());
            // Choice titles always carry the required marker; getRequired is not read in this
            // branch.
            sbuffer.append("(必答)");
            Integer mostCheckedSize = item.getMostCheckedSize();
            // A null or -1 limit adds nothing; any other value, e.g. 3, is formatted into the
            // max_select string and appended.
            if (mostCheckedSize != null && mostCheckedSize != -1) {
                sbuffer.append(mContext.getResources().getString(R.string.max_select, mostCheckedSize));
            }
            SpannableStringBuilder strBuilder = StrUtils.getSpannableStr(sbuffer.toString(), 0, 2,
                    mContext.getResources().getColor(R.color.vote_text_color));
            holder.cqa_title_tv.setText(strBuilder);

            DividerLine divider = new DividerLine(LinearLayoutManager.VERTICAL);
            divider.setSize(1);
            divider.setColor(mContext.getResources().getColor(R.color.transparent));
            if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                holder.cqa_recyclerview.addItemDecoration(divider);
            }
            holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
           List<OptionStatisticsBean> option_datas = new ArrayList<>();
            if (where_type == 0 || where_type == 2) {

                List<String> selections = item.getSelections();
                for (int i = 0; i < selections.size(); i++) {
                    OptionStatisticsBean option_bean = new OptionStatisticsBean();
                    option_bean.setOptionContent(selections.get(i));
                    option_datas.add(option_bean);
                }

            } else {
                //第一步  动态显示option
                option_datas = item.getOptionStatistics();
            }
            // Past the end of mOrders the label wraps as in the sort list above.
            OnionRecycleAdapter adapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, option_datas) {
                @Override
                protected void convert(BaseViewHolder holder, OptionStatisticsBean item) {
                    super.convert(holder, item);
                    ImageView cqa_select_rbtn = holder.getView(R.id.cqa_select_rbtn);
                    ImageView cqa_select_chbox = holder.getView(R.id.cqa_select_chbox);
                    TextView option_item_order = holder.getView(R.id.option_item_order);
                    TextView option_item_tv = holder.getView(R.id.option_item_tv);
                    RelativeLayout option_item_result_layout = holder.getView(R.id.option_item_result_layout);
                    TextView result_option_statistics = holder.getView(R.id.result_option_statistics);
                    ProgressBar result_option_progressbar = holder.getView(R.id.result_option_progressbar);
                    cqa_select_rbtn.setVisibility(View.GONE);
                    cqa_select_chbox.setVisibility(View.GONE);

                    int option_order = holder.getAdapterPosition();
                    option_item_order.setText(option_order < mOrders.length ? mOrders[option_order] : "A" + mOrders[option_order % 26]);
                    option_item_tv.setText(item.getOptionContent());
                    // The result row stays hidden, so even in statistics mode only the option text
                    // is shown.
                    option_item_result_layout.setVisibility(View.GONE);

                }
            };

            //第二步  动态显示其他选项，动态显示。。。。无法选择。。。
            if(where_type == 2 ){
                // In mode 2 the extra "other" row is driven by the free-text other selection; a
                // null or empty string hides the row.
                String otherSelection = item.getOtherSelection();

                LinearLayout other_option_item_layout = (LinearLayout) holder.stub_cqa.findViewById(R.id.other_option_item_layout);
                if(!TextUtils.isEmpty(otherSelection)){
                    LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherSelection = " + otherSelection);
                    other_option_item_layout.setVisibility(View.VISIBLE);
                    ImageView other_option_select_btn = other_option_item_layout.findViewById(R.id.other_option_select_btn);

                    // Single choice hides both selection markers; multiple choice shows the
                    // checkbox, still without any way to tick it.
                    if("SELECT".equals(type)){
                        other_option_select_btn.setVisibility(View.GONE);
                        other_option_item_layout.findViewById(R.id.other_option_select_chbox).setVisibility(View.GONE);
                    }else {
                        other_option_select_btn.setVisibility(View.GONE);
                        ImageView other_option_select_chbox = other_option_item_layout.findViewById(R.id.other_option_select_chbox);
                        other_option_select_chbox.setVisibility(View.VISIBLE);
                    }

                    TextView other_option_item_order = other_option_item_layout.findViewById(R.id.other_option_item_order);
                    TextView other_option_item_tv = other_option_item_layout.findViewById(R.id.other_option_item_tv);

                    // The other row takes the label after the last option, e.g. with 3 options it
                    // uses mOrders[3]; when the options use up mOrders the label text is left as
                    // it was.
                    if(option_datas.size() < mOrders.length) {
                        other_option_item_order.setText(mOrders[option_datas.size()]);
                    }
                    other_option_item_tv.setText(otherSelection);

                    ClearEditText other_option_answer_edit = (ClearEditText)other_option_item_layout.findViewById(R.id.other_option_answer_edit);
                    other_option_answer_edit.setVisibility(View.VISIBLE);
                    // Visible but unfocusable, so the box shows without taking input.
                    other_option_answer_edit.setFocusable(false);

                }else{
                    other_option_item_layout.setVisibility(View.GONE);
                }
            }else{
                OtherBean otherSelectionStatistics = item.getOtherSelectionStatistics();
                // In statistics mode the "other" row is set up only when the statistics bean is
                // present. When it is null, the row is hidden.
                if(otherSelectionStatistics != null){

                    LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherSelection " +otherSelectionStatistics.toString());
                    LinearLayout other_option_item_layout = (LinearLayout) holder.stub_cqa.findViewById(R.id.other_option_item_layout);
                    other_option_item_layout.setVisibility(View.VISIBLE);
                    ImageView other_option_select_btn = other_option_item_layout.findViewById(R.id.other_option_select_btn);

                    // Both branches hide only the select button; the checkbox's visibility is not
                    // set in this mode.
                    if("SELECT".equals(type)){
                          other_option_select_btn.setVisibility(View.GONE);
                    }else {
                        other_option_select_btn.setVisibility(View.GONE);
                    }

                    TextView other_option_item_order = other_option_item_layout.findViewById(R.id.other_option_item_order);
                    TextView other_option_item_tv = other_option_item_layout.findViewById(R.id.other_option_item_tv);

                    if(option_datas.size() < mOrders.length) {
                        other_option_item_order.setText(mOrders[option_datas.size()]);
                    }
                        other_option_item_tv.setText(otherSelectionStatistics.getOtherSelection());


                    ClearEditText other_option_answer_edit = (ClearEditText)other_option_item_layout.findViewById(R.id.other_option_answer_edit);
                    other_option_answer_edit.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)other_option_answer_edit.getLayoutParams();
                    // LayoutParams margins are in pixels, so 38 is a pixel offset; writing the
                    // params back with setLayoutParams applies it.
                    layoutParams.leftMargin = 38;
                    other_option_answer_edit.setLayoutParams(layoutParams);


                    other_option_answer_edit.setFocusable(false);

                }else{
                    holder.stub_cqa.findViewById(R.id.other_option_item_layout).setVisibility(View.GONE);
                }

            }


            // option_datas is the same list whose size set the other row's label above, so both
            // stay in step.
            holder.cqa_recyclerview.setAdapter(adapter);

        }


    }
}
