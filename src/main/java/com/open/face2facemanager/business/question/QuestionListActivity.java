/*
 * Lists the questions of one Q&A activity, paged through an OpenLoadMoreDefault over the
 * activity's own list, and opens QuestionDetailActivity for a tapped question. The ActivityBean
 * from extra params1 supplies the title and the ids for every load. QuestionListPresenter gets the
 * same helper and fills the list through it. updateList is the redraw hook, and it also stops
 * pull-to-refresh.
 */
package com.open.face2facemanager.business.question;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ContentCommonBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.ContentCommonAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.question.QuestionBean;

import java.util.ArrayList;

/** The questions asked in a Q&A activity (params1), paged; a question opens its answers. */
@RequiresPresenter(QuestionListPresenter.class)
public class QuestionListActivity extends BaseActivity<QuestionListPresenter> {
    /**
     * Backing list shared by the adapter, the load-more helper and the click handler.
     */
    private final ArrayList<QuestionBean> list = new ArrayList<>();
    private ContentCommonAdapter<QuestionBean> adapter;
    private ActivityBean activityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_question_list);
        activityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
        // Without an ActivityBean the title falls back to a fixed text, and load sends nothing, so
        // the list stays empty.
        initTitle(activityBean == null ? "答疑" : activityBean.getTitle());
        RecyclerView recyclerView = findViewById(R.id.rv_question_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContentCommonAdapter<QuestionBean>(R.layout.app_question_item, list) {
            @Override
            protected void onConvert(BaseViewHolder helper, ContentCommonBean item) {
                // Adds the answer count to the common row; for example, a question with 3 answers
                // shows "回答 3".
                helper.setText(R.id.tv_question_answer_count, "回答 " + ((QuestionBean) item).getAnswerCount());
            }
        };
        OpenLoadMoreDefault<QuestionBean> loadMoreDefault = new OpenLoadMoreDefault<>(mContext, list);
        loadMoreDefault.setLoadMoreHandler(container -> load());
        // Must be set before the first load below, because the presenter fills the list through
        // this helper.
        getPresenter().loadMoreDefault = loadMoreDefault;
        adapter.setLoadMoreContainer(loadMoreDefault);
        adapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // position indexes the shared list directly, so the question is taken from the list as
            // it stands at click time.
            QuestionBean question = list.get(position);
            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
            // Keys match what QuestionDetailActivity reads: the question id in params2, the
            // activity id in params3 and the course id in intentCourseId.
            intent.putExtra("params2", question.getIdentification());
            intent.putExtra("params3", question.getActivityId());
            intent.putExtra("intentCourseId", question.getCourseId());
            intent.putExtra("orderId", question.getOrderList());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        initPtrFrameLayout(s -> {
            // Resets the helper's paging state before reloading.
            getPresenter().loadMoreDefault.refresh();
            load();
        });
        load();
    }

    private void load() {
        // Sends no request when the ActivityBean is missing.
        if (activityBean != null) {
            getPresenter().getSpeakList(activityBean.getIdentification(), activityBean.getCourseId());
        }
    }

    /**
     * Called to stop a running refresh and redraw the rows after the list has changed.
     */
    public void updateList() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        adapter.notifyDataSetChanged();
    }
}
