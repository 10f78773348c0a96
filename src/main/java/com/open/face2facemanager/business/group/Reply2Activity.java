/*
 * Shows one first-level reply (Reply1) as a header above a paged list of its second-level replies
 * (Reply2), and lets the user post a reply to it or to one of its children. The Reply1 comes from
 * the intent. When the intent has none, ReplyPresenter fetches it by id and the screen is built in
 * initReply once it arrives. Pages are requested through the presenter with paging state held in
 * an OpenLoadMoreSpeak that both sides share. Each time the presenter finishes a load it calls
 * updateList, which also writes the current child list back into the result intent.
 */
package com.open.face2facemanager.business.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.TwoFrontPagerAble;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.OpenLoadMoreSpeak;
import com.face2facelibrary.utils.ReplyCommonUtils;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.factory.bean.group.Reply2;
import com.open.face2facemanager.helpers.CircleCommonHelper;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 同学圈的回复页面
 */
@RequiresPresenter(ReplyPresenter.class)
public class Reply2Activity extends BaseActivity<ReplyPresenter> {
    OnionRecycleAdapter<Reply2> adapter;
    RecyclerView rv_reply;
    private Reply1 reply1;
    /**
     * This list object is passed to both the adapter and OpenLoadMoreSpeak. initData clears and
     * refills it in place rather than replacing it, so the object both hold stays the same.
     */
    private ArrayList<Reply2> reply2s = new ArrayList();
    View headview = null;
    private LinearLayout tv_see_more_up = null;
    private EditText et_input;
    private TextView btn_send;
    /**
     * This is the child being answered. When it is null, a new comment goes to the Reply1 itself
     * and is sent with -1 as the target user id.
     */
    private Reply2 currentReply2;
    private long topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        // "params1" carries the Reply1 and "params2" the topic id; the topic id defaults to 0 when
        // absent.
        reply1 = (Reply1) getIntent().getSerializableExtra("params1");
        topicId = getIntent().getLongExtra("params2", 0);

        // With no Reply1 to show, the view setup is deferred. Only the reply is requested by the
        // id in "params3", and initReply builds the screen when it arrives.
        if (reply1 == null) {
            getPresenter().getReply(getIntent().getLongExtra("params3", 0));
            DialogManager.getInstance().showNetLoadingView(this);
        } else {
            initView();
            initData();
        }
        initTitle("同学圈");
        circleCommonHelper = new CircleCommonHelper();
    }

    /**
     * This copies the current children into reply1 and sets it as the RESULT_OK data under
     * "params1", so the caller receives the updated list whenever the activity closes. It does not
     * finish the activity itself.
     */
    private void onBack() {
        Intent intent = new Intent();
        reply1.setChildren(reply2s);
        intent.putExtra("params1", reply1);
        setResult(RESULT_OK, intent);
    }

    /**
     * The presenter calls this when the Reply1 requested by id arrives. It runs the same setup as
     * the branch in onCreate that has an intent Reply1.
     */
    public void initReply(Reply1 reply1) {
        this.reply1 = reply1;
        initView();
        initData();
    }

    private void initRecycleView() {
        // The header is inflated before anything else because the see-more view is looked up
        // inside it and is passed to the loader below.
        headview = View.inflate(this, R.layout.item_userinfo_common, null);
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        tv_see_more_up = (LinearLayout) headview.findViewById(R.id.tv_see_more_up);
        rv_reply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OnionRecycleAdapter<>(R.layout.item_reply, reply2s);
        adapter.addHeaderView(headview);
        long orderId = getIntent().getLongExtra("orderId", 0L);

        OpenLoadMoreSpeak loadMoreDefault = new OpenLoadMoreSpeak(this, reply2s, tv_see_more_up, orderId);
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });
        // The presenter reads paging parameters from this same loader and feeds results back into
        // it, so it must be set before the first getSpeakList call.
        getPresenter().loadMoreDefault = loadMoreDefault;

        adapter.openLoadAnimation();
        adapter.setLoadMoreContainer(loadMoreDefault);
        // Binds each row's text. toUser may be null, and in that case a null name is passed so the
        // row shows no reply target.
        adapter.setCallBack(new Action2<BaseViewHolder, Reply2>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, Reply2 reply2) {
                TextView textView = (TextView) baseViewHolder.getView(R.id.tv_reply);
                ReplyCommonUtils.initEva(Reply2Activity.this, reply2.getUser().getName(), String.valueOf(reply2.getUserId()),
                        reply2.getToUser() == null ? null : reply2.getToUser().getName(),
                        String.valueOf(reply2.getToUserId()), reply2.getContent(), reply2.getCreateDate(), textView);
            }
        });
        // Tapping a row makes that child the reply target, shows its name in the hint and opens
        // the keyboard for input.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                currentReply2 = reply2s.get(i);
                et_input.setHint("回复:" + currentReply2.getUser().getName());
                ScreenUtils.openKeybord(et_input, Reply2Activity.this);
            }
        });
        // A long press opens the report flow for that child and consumes the event.
        adapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                Reply2 t2 = reply2s.get(position);
                circleCommonHelper.report(Reply2Activity.this, t2.getIdentification(), topicId);
                return true;
            }
        });
        rv_reply.setAdapter(adapter);
        // The event is first passed to the list itself so scrolling still works. Any touch then
        // closes the keyboard and resets the reply target to the Reply1.
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(Reply2Activity.this);
                currentReply2 = null;
                et_input.setHint("请输入评论内容");
                return true;
            }
        });
        loadMoreDefault.onLoading();
    }

    private void setHeadViewData() {
        ((SimpleDraweeView) headview.findViewById(R.id.imgPic)).setImageURI(Uri.parse("" + reply1.getAvatar()));
        setText(R.id.textSpeakUserName, reply1.getUserName());
        setText(R.id.textSpeakContent, reply1.getContent());
        setText(R.id.textSpeakTime, reply1.getDate());
        ImageView btn_operate = (ImageView) headview.findViewById(R.id.btn_operate);
        btn_operate.setImageResource(R.mipmap.icon_log_more_sdudent);
        btn_operate.setOnClickListener(onClickListener);
    }

    private void initView() {
        // Without a Reply1 nothing is set up, including the adapter and et_input.
        if (reply1 == null) {
            return;
        }
        // The recycler setup must run before setHeadViewData, because that method fills views
        // inside headview, which initRecycleView creates.
        initRecycleView();
        setHeadViewData();
        initPullRefresh();
        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Clearing the anchor makes the next request start again from the first page
                // instead of continuing from the last loaded position.
                getPresenter().loadMoreDefault.pagerAble.anchor = null;
                getListData();
            }
        });
    }

    /**
     * The children bundled inside Reply1 are shown at once, and a fresh page is then requested
     * from the server to replace them.
     */
    private void initData() {
        reply2s.clear();
        reply2s.addAll(reply1.getChildren());
        adapter.notifyDataSetChanged();
        getListData();
    }

    private void setText(int res, String txt) {
        TextView textView = (TextView) headview.findViewById(res);
        textView.setText(txt);
    }

    public void updateList() {
        OpenLoadMoreSpeak loadMoreSpeak = getPresenter().loadMoreDefault;
        // After an upward load the list scrolls to updateSize + 1, which skips the header. For
        // example, 10 newly loaded rows put the scroll at position 11.
        if (loadMoreSpeak.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {//向上加载
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMoreSpeak.updateSize + 1);
        } else { //默认是向下加载
            // A downward load comes from pull-to-refresh or a new comment, so the refresh
            // indicator is ended here.
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
        onBack();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_see_more_up:
                    // This prepends the children carried in reply1 and scrolls just past them; the
                    // + 1 accounts for the header row.
                    adapter.getData().addAll(0, reply1.getChildren());
                    adapter.notifyItemChanged(reply1.getChildren().size());
                    rv_reply.scrollToPosition(reply1.getChildren().size() + 1);
                    break;
                case R.id.btn_send:
                    try {
                        String content = StrUtils.checkEditString(et_input, "请输入发帖内容");
                        // Content of 501 or more characters makes checkString throw with the given
                        // message. Exactly 500 characters passes.
                        StrUtils.checkString(content.length() >= 501 ? false : true, "发帖不能超过500字");
                        // Sends -1 as the target user when no child is selected, meaning a reply
                        // to the Reply1 author.
                        getPresenter().addCommentRequest(topicId, content, currentReply2 == null ? -1 : currentReply2.getUserId(), reply1.getIdentification());
                    } catch (InputNullException input) {
                        showToast(input.getMessage());
                    }
                    // The keyboard is closed even when validation failed and only a toast was
                    // shown.
                    ScreenUtils.closeKeybord(Reply2Activity.this);
                    break;
                case R.id.btn_operate:
                    CircleCommonHelper circleCommonHelper = new CircleCommonHelper();
                    circleCommonHelper.report(Reply2Activity.this, reply1.getIdentification(), topicId);
                    break;
            }
        }
    };
    private CircleCommonHelper circleCommonHelper;

    /**
     * The presenter has already reset the anchor and set the direction to DOWN before calling
     * this, so the reload starts from the first page. The list is scrolled to position 1, the
     * first row after the header.
     */
    public void addCommentSuccess() {
        showToast("回复成功");
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        rv_reply.smoothScrollToPosition(1);
        getListData();
    }

    private void getListData() {
        // Reply1's identification is sent as the parent id. Paging parameters are taken from the
        // shared loader at request time.
        getPresenter().getSpeakList(reply1.getIdentification());
    }
}
