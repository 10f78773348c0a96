/*
 * Shows every answer to one question as a numbered list, under a header with a partly colored
 * title and an optional cloud of hot-word tags. onCreate reads the title, the answers and the hot
 * words from the intent before the layout is set, then initView builds the header and the
 * RecyclerView adapter. Picking a tag stores that word in mHotWord and binds every row again, so
 * each row's numbered text is passed with the word to TextViewUtils.matcherSignText. Clearing the
 * selection sets the word back to null.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.flowlayout.FlowLayout;
import com.face2facelibrary.common.view.flowlayout.TagAdapter;
import com.face2facelibrary.common.view.flowlayout.TagFlowLayout;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class QAAllAnswerActivity extends BaseActivity {

    @BindView(R.id.all_answer_recyclerview)
    RecyclerView mRecyclerView;

    private OnionRecycleAdapter<String> mAdapter;

    private List<String> mAnswerList;

    private List<String> mHotWordList;
    private String mHotWord;

    private String TAG=QAAllAnswerActivity.class.getSimpleName();

    protected String mAnswerTitle;
    /**
     * End index passed, with start 0, to StrUtils.getSpannableStr for the colored part of the
     * header title. With the default 3 the span runs from 0 to 3.
     */
    protected int end=3;
    /**
     * When false, the header title is hidden instead of filled.
     */
    protected boolean isAnswer=true;
    protected View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads the title and the two lists these assignments
        // fill.
        getIntentData();
        setContentView(R.layout.activity_qa_answer_all);
        ButterKnife.bind(this);
        initView();
    }

    protected void getIntentData(){
        mAnswerTitle=getIntent().getStringExtra("params1");
        // Either extra may be absent and give null; initView handles both cases.
        mAnswerList=getIntent().getStringArrayListExtra("params2");
        mHotWordList=getIntent().getStringArrayListExtra("params3");
    }

    protected void initView(){

        initTitleText("全部回答");

        headView= LayoutInflater.from(this).inflate(R.layout.all_answer_head_layout,null);
        LinearLayout hotWordLayout=headView.findViewById(R.id.hot_word_layout);
        TagFlowLayout  flowLayout = headView.findViewById(R.id.hot_word_flowlayout);
        TextView answerTitleTV = headView.findViewById(R.id.all_answer_head_title);

        // Gives the adapter a non-null list, so with no answers only the header shows.
        if (mAnswerList==null){
            mAnswerList=new ArrayList<>();
        }

        // With no hot words the whole tag row is hidden and no tag listeners are set, so mHotWord
        // stays null and rows are bound with no match word.
        if (mHotWordList==null||mHotWordList.isEmpty()){
            hotWordLayout.setVisibility(View.GONE);
        }else{
            flowLayout.setAdapter(new TagAdapter<String>(mHotWordList) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.hot_work_item, flowLayout, false);
                    // Background chosen by tag position through CommonUtils.getTagBg.
                    int bg= CommonUtils.getTagBg(position);
                    tv.setText(tag);
                    tv.setBackgroundResource(bg);
                    return tv;
                }
            });
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    LogUtil.i(TAG,"getTagBg onTagClick = "+position);
                    // Only logs the click; the chosen word is handled in onSelected below.
                    return true;
                }
            });
            flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected( Set<Integer> selectPosSet) {
                    // hasSelect is true when the set is empty, that is, when nothing is selected.
                    boolean hasSelect=selectPosSet.isEmpty();
                    if (!hasSelect){
                        // The first position the set's iterator yields becomes the hot word.
                        int pos= selectPosSet.iterator().next();
                        LogUtil.i(TAG,"getTagBg onSelected = "+ selectPosSet.toString()+"hasSelect = "+hasSelect+" pos = "+pos);
                        mHotWord=mHotWordList.get(pos);
                    }else {
                        LogUtil.i(TAG,"getTagBg onSelected empty!!!");
                        mHotWord=null;
                    }
                    // Binds all rows again, so convert runs with the new mHotWord.
                    mAdapter.notifyDataSetChanged();
                }
            });
            hotWordLayout.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new OnionRecycleAdapter<String>(R.layout.answer_item,mAnswerList) {
            @Override
            protected void convert(BaseViewHolder helper, String answer) {
                TextView answer_tv=helper.getView(R.id.qa_answer_tv);

                // Adapter positions count the header row. With the header present, the first
                // answer is at position 1 and shows "1."; with no header it is at 0, and the +1
                // below still numbers it 1.
                int headerCount=mAdapter.getHeaderLayoutCount();
                int position=helper.getAdapterPosition() ;
                if (headerCount==0){
                    position=position+1;
                }
                String answerStr=position+"."+answer;
                LogUtil.i(TAG,"getTagBg answerStr = "+answerStr+" headerCount = "+headerCount);
                // mHotWord is null whenever no tag is selected.
                answer_tv.setText(TextViewUtils.matcherSignText(answerStr,mHotWord));

            }
        };
        mRecyclerView.setAdapter(mAdapter);

        if (isAnswer) {
            answerTitleTV.setText(StrUtils.getSpannableStr(mAnswerTitle, 0, end, mContext.getResources().getColor(R.color.vote_text_color)));
            answerTitleTV.setVisibility(View.VISIBLE);
        }else{
            answerTitleTV.setVisibility(View.GONE);
        }

        // Added after the adapter is set; headView was inflated without a parent and holds the
        // title and the tag row.
        mAdapter.addHeaderView(headView);
    }
}
