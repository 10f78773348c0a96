/*
 * Binds a list of QuestionsBean rows, with an optional header at position 0, into one row layout
 * holding three blocks. onBindViewHolder shows exactly one block by the question type, then leaves
 * the content to the subclass's convert and, for sort questions, sortConvert. Delete and insert
 * buttons are wired once per holder and turn the holder's adapter position into a list index by
 * subtracting one when there is a header. mList may be the caller's own list, so deletions here
 * change it too.
 */
package com.open.face2facecommon.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.flowlayout.TagFlowLayout;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Question list of a questionnaire, vote or exam. Each row holds three blocks (free text, choice,
 * sort) that subclasses fill in convert(); a sort question also goes to sortConvert(). An
 * optional header row comes first. The base handles the rows' delete and insert buttons.
 */
public abstract class QAAdapter extends RecyclerView.Adapter<QAAdapter.QAViewHolder> {
    /**
     * TYPE_HEADER is returned only for position 0 when a header view is set; every other row is
     * TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 1, TYPE_ITEM = 2;

    protected Context mContext;
    protected List<QuestionsBean> mList;
    /**
     * Stored for subclasses; the base adapter does not read it.
     */
    protected int where_type;
    /** Option labels A..Z. */
    public String[] mOrders = new String[26];
    private View mHeaderView;
    private Action1 mInsertAction;
    /**
     * mDone and mSubmitNum are only stored and returned here, for subclasses or callers to use.
     */
    private int mDone;
    private int mSubmitNum;

    public QAAdapter(List<QuestionsBean> list, Context context) {
        this(list, context, 0);
    }

    public QAAdapter(List<QuestionsBean> list, Context context, int whereType) {
        // A non-null list is kept as it is, not copied, so the caller and the adapter share it.
        mList = list == null ? new ArrayList<QuestionsBean>() : list;
        mContext = context;
        where_type = whereType;
        for (int i = 0; i < 26; i++) mOrders[i] = String.valueOf((char) ('A' + i));
    }

    protected abstract void convert(QAViewHolder holder, QuestionsBean bean);

    /** Extra binding of a sort question; position is its index in the list. */
    protected void sortConvert(QAViewHolder holder, QuestionsBean bean, int position) {
    }

    public void setData(List<QuestionsBean> list) {
        // Passing the same list skips clear(), which would otherwise empty the list before addAll
        // copied from it.
        if (list != mList) {
            mList.clear();
            if (list != null) mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        mHeaderView = header;
        notifyDataSetChanged();
    }

    /** Called with the list index of the row whose insert button was tapped. */
    public void setInsertAction(Action1 action) {
        mInsertAction = action;
        // A full refresh is needed because each row's insert button is shown only while an action
        // is set.
        notifyDataSetChanged();
    }

    public void setDone(int done) {
        mDone = done;
    }

    public int getDone() {
        return mDone;
    }

    public void setSubmitNum(int submitNum) {
        mSubmitNum = submitNum;
    }

    public int getSubmitNum() {
        return mSubmitNum;
    }

    protected boolean haveHeaderView() {
        return mHeaderView != null;
    }

    protected boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    protected boolean isFooterView(int position) {
        // With a header and 3 questions, positions 4 and above count as past the list;
        // onBindViewHolder skips them.
        return position >= mList.size() + (haveHeaderView() ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // Header row plus one row per question, with no footer row.
        return mList.size() + (haveHeaderView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderView(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public QAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is detached from any earlier parent
            // before the RecyclerView adds it.
            if (mHeaderView.getParent() instanceof ViewGroup) ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            // Replaces any layout params with RecyclerView ones at full width, since the header
            // may come from another container.
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Passing false skips all child lookups, so the header holder's fields stay null.
            return new QAViewHolder(mHeaderView, false);
        }
        final QAViewHolder holder = new QAViewHolder(LayoutInflater.from(mContext).inflate(R.layout.common_qa_item, parent, false), true);
        View.OnClickListener delete = v -> {
            // The position is read at click time, so it stays right after earlier deletions. With
            // a header, adapter position 3 gives list index 2.
            int index = holder.getAdapterPosition() - (haveHeaderView() ? 1 : 0);
            if (index >= 0 && index < mList.size()) {
                mList.remove(index);
                // The whole list is refreshed, so the rows after the deleted one rebind with their
                // new index.
                notifyDataSetChanged();
            }
        };
        holder.qa_delete_iv.setOnClickListener(delete);
        holder.cqa_delete_iv.setOnClickListener(delete);
        holder.sort_delete_iv.setOnClickListener(delete);
        holder.insert_tv.setOnClickListener(v -> {
            int index = holder.getAdapterPosition() - (haveHeaderView() ? 1 : 0);
            // Only the index is passed; the action itself decides what to insert and must refresh
            // the adapter.
            if (mInsertAction != null && index >= 0) mInsertAction.call(index);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(QAViewHolder holder, int position) {
        // Header rows need no binding, since their content is the header view itself.
        if (isHeaderView(position) || isFooterView(position)) return;
        int index = position - (haveHeaderView() ? 1 : 0);
        QuestionsBean bean = mList.get(index);
        String type = bean.getType();
        holder.stub_qa.setVisibility("SUBJECTIVE".equals(type) ? View.VISIBLE : View.GONE);
        holder.stub_sort.setVisibility("SORT".equals(type) ? View.VISIBLE : View.GONE);
        // Any type other than SUBJECTIVE or SORT, null included, gets the choice block, so exactly
        // one block is visible.
        holder.stub_cqa.setVisibility(!"SUBJECTIVE".equals(type) && !"SORT".equals(type) ? View.VISIBLE : View.GONE);
        holder.insert_tv.setVisibility(mInsertAction != null ? View.VISIBLE : View.GONE);
        convert(holder, bean);
        // sortConvert runs after convert, so it can override what convert set; index excludes the
        // header.
        if ("SORT".equals(type)) sortConvert(holder, bean, index);
    }

    public static class QAViewHolder extends RecyclerView.ViewHolder {
        public View stub_qa, stub_cqa, stub_sort, qa_answer_all;
        public TextView qa_number_tv, qa_title_tv, qa_answer_1, qa_answer_2, qa_answer_3, qa_answer_4, qa_answer_5;
        public TextView cqa_number_tv, cqa_title_tv, sort_number_tv, sort_title_tv, insert_tv;
        public ImageView qa_delete_iv, cqa_delete_iv, sort_delete_iv;
        public EditText qa_answer_edit;
        public LinearLayout qa_answer_layout, hotWordLayout;
        public TagFlowLayout flowLayout;
        public RecyclerView cqa_recyclerview, sort_swipe_recyclerView;

        /**
         * item is false for the header, which has none of these children.
         */
        QAViewHolder(View itemView, boolean item) {
            super(itemView);
            if (!item) return;
            stub_qa = itemView.findViewById(R.id.stub_qa);
            stub_cqa = itemView.findViewById(R.id.stub_cqa);
            stub_sort = itemView.findViewById(R.id.stub_sort);
            qa_number_tv = itemView.findViewById(R.id.qa_number_tv);
            qa_title_tv = itemView.findViewById(R.id.qa_title_tv);
            qa_delete_iv = itemView.findViewById(R.id.qa_delete_iv);
            qa_answer_edit = itemView.findViewById(R.id.qa_answer_edit);
            qa_answer_layout = itemView.findViewById(R.id.qa_answer_layout);
            qa_answer_1 = itemView.findViewById(R.id.qa_answer_1);
            qa_answer_2 = itemView.findViewById(R.id.qa_answer_2);
            qa_answer_3 = itemView.findViewById(R.id.qa_answer_3);
            qa_answer_4 = itemView.findViewById(R.id.qa_answer_4);
            qa_answer_5 = itemView.findViewById(R.id.qa_answer_5);
            qa_answer_all = itemView.findViewById(R.id.qa_answer_all);
            hotWordLayout = itemView.findViewById(R.id.qa_hot_word_layout);
            flowLayout = itemView.findViewById(R.id.qa_hot_word_flowlayout);
            cqa_number_tv = itemView.findViewById(R.id.cqa_number_tv);
            cqa_title_tv = itemView.findViewById(R.id.cqa_title_tv);
            cqa_delete_iv = itemView.findViewById(R.id.cqa_delete_iv);
            cqa_recyclerview = itemView.findViewById(R.id.cqa_recyclerview);
            sort_number_tv = itemView.findViewById(R.id.sort_number_tv);
            sort_title_tv = itemView.findViewById(R.id.sort_title_tv);
            sort_delete_iv = itemView.findViewById(R.id.sort_delete_iv);
            sort_swipe_recyclerView = itemView.findViewById(R.id.sort_swipe_recyclerView);
            insert_tv = itemView.findViewById(R.id.qa_insert_tv);
        }

        /** The row's position in this adapter (RecyclerView 1.1 has no bindingAdapterPosition of its own). */
        public int getBindingAdapterPosition() {
            return getAdapterPosition();
        }
    }
}
