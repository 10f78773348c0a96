/*
 * Shows one class-circle post with its first-level replies, and lets the user like, collect,
 * report, copy the text or post a comment. onCreate takes the post from the "params1" extra and
 * builds the screen at once. Without that extra it asks the presenter to fetch the post by the
 * "params2" id and keeps a loading view up until initBroadSpeak receives it. initView builds the
 * reply list and header once, then wires pull-to-refresh. The public methods updateList,
 * addCommentSuccess and refreshBroadSpeak redraw the list or header after results arrive.
 */
package com.open.face2facemanager.business.group;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.MyPopWindow;
import com.face2facelibrary.common.view.likebutton.LikeButton;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.TwoFrontPagerAble;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.OpenLoadMoreSpeak;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.view.SpeakVideoLayout;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.helpers.CircleCommonHelper;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.CommityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/************************************************************
 * description :同学圈回复详情页面
 ***********************************************************
 */
@RequiresPresenter(SpeakDetailPresenter.class)
public class SpeakDetailActivity extends BaseActivity<SpeakDetailPresenter> {


    /**
     * The post being shown. It is null until it comes from the intent or initBroadSpeak, and
     * refreshBroadSpeak replaces it. Most handlers below read it without a null check.
     */
    private BroadSpeak broadSpeak;

    /**
     * Mirrors the collect flag that CommityUtils stores for this post. The title icon callback
     * flips it, and onCreateOptionsMenu reads it again.
     */
    boolean isCollect = false;
    /**
     * Inflated once by initHeadViewUnionData, using one of three layouts chosen by post type.
     * setHeadViewIntersectionData fills it again whenever the post changes.
     */
    private View headView = null;
    private EditText et_input;
    private Replay1ListAdapter adapter;

    /**
     * The reply last opened in Reply2Activity. onActivityResult finds it with indexOf so it can
     * swap in the edited copy.
     */
    private Reply1 currentReply;

    private CircleCommonHelper circleCommonHelper;
    private MyPopWindow pop;
    private TextView tv_imgComment;

    private ImageView rightImageView;
    private TextView tv_see_more_up;
    private TextView tv_imgSupport;
    private TextView btn_send;
    private TextView tvSpeakContent;

    RecyclerView rv_reply;

    MenuItem menuItem;
    /**
     * One instance is passed to both the adapter and OpenLoadMoreSpeak. onActivityResult edits it
     * in place and then notifies the adapter.
     */
    private List reply1s = new ArrayList<>();
    /**
     * Shared by the report icon, the send button, the comment counter and the like button, which
     * are told apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgReport:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, getResources().getString(R.string.id_report_click));
                    circleCommonHelper = new CircleCommonHelper();
                    circleCommonHelper.report(SpeakDetailActivity.this, null, broadSpeak.getIdentification());
                    break;
                case R.id.btn_send:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, getResources().getString(R.string.id_postComment_click));
                    try {
                        // checkEditString throws InputNullException carrying this message when the
                        // box is empty. The catch below turns that message into a toast.
                        String content = StrUtils.checkEditString(et_input, "请输入发帖内容");
                        // The check fails when the condition is false, so 500 characters is
                        // accepted and 501 is rejected with this message.
                        StrUtils.checkString(content.length() < 501, "发帖不能超过500字");
                        // Sends the post id, the text and the post author's id. The keyboard is
                        // closed afterwards whether or not the checks passed.
                        getPresenter().addCommentRequest(broadSpeak.getIdentification(), content, broadSpeak.getUser().getIdentification(), null);
                    } catch (InputNullException e) {
                        showToast(e.getMessage());
                    }
                    ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                    break;
                case R.id.imgComment:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, getResources().getString(R.string.id_commont_click));
                    ScreenUtils.openKeybord(et_input, SpeakDetailActivity.this);
                    break;
                case R.id.imgSupport:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, getResources().getString(R.string.id_thumbs_click));
                    getPresenter().viewLike(broadSpeak, tv_imgSupport);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakdetail);
        // A full serialized post in "params1" lets the screen render without a network round trip.
        broadSpeak = (BroadSpeak) getIntent().getSerializableExtra("params1");
        if (broadSpeak != null) {
            getPresenter().setBroadSpeak(broadSpeak);
            initView();
            getListData();
        } else {
            // The id falls back to -1 when the extra is absent, and it is passed to the presenter
            // as is.
            getPresenter().getBroadSpeak(getIntent().getLongExtra("params2", -1));
            DialogManager.getInstance().showNetLoadingView(this);
        }
        // The popup is built on both paths. The header's long-click listener uses it, and that
        // listener can only fire after a user touch.
        initPopWindow();
    }

    /**
     * A bottom popup offering copy and cancel for the post text.
     */
    private void initPopWindow() {
        pop = new MyPopWindow(SpeakDetailActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_xi:
                        //复制文本
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Copies the trimmed text of the header's content view, which holds the
                        // current post's content.
                        clipboardManager.setText(tvSpeakContent.getText().toString().trim());
                        showToast("已经复制");
                        pop.dismiss();
                        break;
                    case R.id.pop_no:
                        pop.dismiss();
                        break;
                    default:
                        break;

                }
            }
        });
        pop.setMessage("复制", null, "取消");
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Finishes the setup that onCreate defers when only an id was given. It stores the post,
     * builds the views, hides the loading view and then requests the first replies.
     */
    public void initBroadSpeak(BroadSpeak broadSpeak) {
        this.broadSpeak = broadSpeak;
        initView();
        DialogManager.getInstance().dismissNetLoadingView();
        getListData();
    }

    /**
     * Needs broadSpeak to be set. The header must be inflated first, because both headView and
     * tv_see_more_up are used below.
     */
    private void initList() {
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        rv_reply.setLayoutManager(new LinearLayoutManager(this));
        rv_reply.addItemDecoration(new DividerItemDecoration(this, 1));
        initHeadViewUnionData();
        // Taken from the "orderId" extra, defaulting to 0, and passed to the loader as momentId.
        long momentId = getIntent().getLongExtra("orderId", 0L);
        adapter = new Replay1ListAdapter(reply1s, broadSpeak.getIdentification());
        OpenLoadMoreSpeak loadMore = new OpenLoadMoreSpeak(this, reply1s, tv_see_more_up, momentId);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });
        // Stored on the presenter so that initPullRefresh and updateList can read it back.
        // initView calls this method before initPullRefresh for that reason.
        getPresenter().loadMoreDefault = loadMore;
        adapter.setLoadMoreContainer(loadMore);
        adapter.openLoadAnimation();
        adapter.addHeaderView(headView);
        // A blank 15dp spacer added as a second header under the post header.
        View header = new View(this);
        ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 15));
        header.setLayoutParams(pa);
        adapter.addHeaderView(header);
        rv_reply.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SpeakDetailActivity.this, Reply2Activity.class);
                // The click position is used directly as an index into reply1s.
                currentReply = (Reply1) reply1s.get(position);
                intent.putExtra("params1", currentReply);
                intent.putExtra("params2", broadSpeak.getIdentification());
                // Request code 667. onActivityResult does not check it, but it does need
                // currentReply to have been set here.
                SpeakDetailActivity.this.startActivityForResult(intent, 667);
            }
        });
        // Lets the list handle the touch itself, then closes the keyboard. Returning true consumes
        // the event.
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                return true;
            }
        });
        // Called last, after the adapter, headers and click listener are attached.
        loadMore.onLoading();

    }

    private void getListData() {
        getPresenter().getSpeakList();
    }

    /**
     * Fills the parts that all three header layouts share and binds their listeners. It runs on
     * first setup and again from refreshBroadSpeak.
     */
    private void setHeadViewIntersectionData() {
        headView.findViewById(R.id.imgReport).setOnClickListener(onClickListener);

        SimpleDraweeView imgView = (SimpleDraweeView) headView.findViewById(R.id.imgPic);
        AvatarHelper avatarHelper = new AvatarHelper();
        // The class id is joined to an empty string to turn it into a String.
        avatarHelper.initAvatar(imgView, broadSpeak.getAvatar(), broadSpeak.getUserId(), "" + TApplication.getInstance().clazzId, broadSpeak.getRole());
        ((TextView) headView.findViewById(R.id.textSpeakUserName)).setText(broadSpeak.getUserName());
        ((TextView) headView.findViewById(R.id.textSpeakTime)).setText(broadSpeak.getDate());

        tvSpeakContent = ((TextView) headView.findViewById(R.id.textSpeakContent));
        // findViewById returns null when the inflated layout lacks the id. Only the content view
        // is guarded here.
        if (tvSpeakContent != null) {
            // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses
            // clickable.
            tvSpeakContent.setAutoLinkMask(Linkify.ALL);
            tvSpeakContent.setText(broadSpeak.content);
            tvSpeakContent.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                    pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Returning false leaves the long-click unconsumed, so normal long-click
                    // handling can still run.
                    return false;
                }
            });
        }

        tv_imgComment = (TextView) headView.findViewById(R.id.imgComment);
        tv_imgSupport = (TextView) headView.findViewById(R.id.imgSupportText);
        LikeButton imgSupport = (LikeButton) headView.findViewById(R.id.imgSupport);

        // The counts come from the post object. The liked state comes from local storage keyed by
        // post id, not from the post.
        tv_imgSupport.setText("" + broadSpeak.likeCount);
        tv_imgComment.setText("" + broadSpeak.commentCount);
        imgSupport.setCancled(false);
        boolean like = CommityUtils.getPraise(broadSpeak.getIdentification());
        imgSupport.setLiked(like);

        imgSupport.setOnClickListener(onClickListener);
        tv_imgComment.setOnClickListener(onClickListener);
    }

    /**
     * Reads the post from the view tag set in initHeadViewUnionData, then opens its log read-only,
     * because canEdit is false.
     */
    View.OnClickListener toLogClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BroadSpeak broadSpeak = (BroadSpeak) view.getTag();
            Intent intent = new Intent(mContext, LogDetailActivity.class);
            intent.putExtra("logId", broadSpeak.getExtObjectId());
            intent.putExtra("canEdit", false);
            intent.putExtra("logUserId", broadSpeak.getUserId());
            mContext.startActivity(intent);
        }
    };

    /**
     * Chooses the header layout. Ext type "USER_LOG" gets the log header, itemType 137 gets the
     * video header, and anything else gets the picture-grid header.
     */
    private void initHeadViewUnionData() {
        if ("USER_LOG".equals(broadSpeak.getExtType())) {//日志
            headView = View.inflate(this, R.layout.open_speak_log_detail_headview, null);
            TextView whoLogTv = (TextView) headView.findViewById(R.id.who_log_tv);
            RelativeLayout logLayout = headView.findViewById(R.id.log_layout);
            whoLogTv.setText("【" + broadSpeak.getUserName() + "】发表了一篇学习日志");
            logLayout.setTag(broadSpeak);
            logLayout.setOnClickListener(toLogClick);
        } else {
            if (137 == (broadSpeak.getItemType())) {//视频
                headView = View.inflate(this, R.layout.speak_video_detail_headview, null);
                ImageView top_flag = headView.findViewById(R.id.top_flag);
                // A value of 1 shows the pin flag; any other value removes it from layout.
                if (broadSpeak.getIstop() == 1) {
                    top_flag.setVisibility(View.VISIBLE);
                } else {
                    top_flag.setVisibility(View.GONE);
                }
                SpeakVideoLayout speakVideoLayout = headView.findViewById(R.id.speakVideoLayout);
                speakVideoLayout.setVideoBean(broadSpeak.getVideo());
                headView.findViewById(R.id.space).setVisibility(View.GONE);
            } else {
                headView = View.inflate(this, R.layout.open_speak_detail_headview, null);
                ImageView top_flag = headView.findViewById(R.id.top_flag);
                if (broadSpeak.getIstop() == 1) {
                    top_flag.setVisibility(View.VISIBLE);
                } else {
                    top_flag.setVisibility(View.GONE);
                }
                List<ImageInfo> list=broadSpeak.getPictures();
                NineGridView photoView = headView.findViewById(R.id.gv_pic);
                // A null or empty picture list makes the grid INVISIBLE, so it keeps its space
                // rather than collapsing as GONE would.
                if (list == null || list.isEmpty()) {
                    photoView.setVisibility(View.INVISIBLE);
                } else {
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setAdapter(new NineGridViewClickAdapter(SpeakDetailActivity.this, list));
                }
            }
        }

        // Looked up in whichever header was inflated, then handed to the loader in initList.
        tv_see_more_up = (TextView) headView.findViewById(R.id.tv_see_more_up);

    }

    /**
     * The title is set even when there is no post yet. Everything after the early return needs
     * broadSpeak.
     */
    private void initView() {
        initTitle("同学圈");
        if (broadSpeak == null) {
            return;
        }
        rightImageView = (ImageView) findViewById(R.id.title_rigth_iv);
        if (broadSpeak != null) {
            isCollect = CommityUtils.getCollect(broadSpeak.getIdentification());
            // Flips the local flag, swaps the icon and writes 1 or 0 to local storage, then tells
            // the presenter. The UI changes before any server reply.
            setTitleRigthIcon(isCollect ? R.drawable.icon_studenttalk_collection_set : R.drawable.icon_studenttalk_collection, new Action1<View>() {
                @Override
                public void call(View view) {
                    isCollect = !isCollect;
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_collection_click");
                    if (isCollect) {
                        rightImageView.setImageResource(R.drawable.icon_studenttalk_collection_set);
                        CommityUtils.setCollect(broadSpeak.getIdentification(), 1);
                    } else {
                        rightImageView.setImageResource(R.drawable.icon_studenttalk_collection);
                        CommityUtils.setCollect(broadSpeak.getIdentification(), 0);
                    }
                    getPresenter().setCollect(broadSpeak.getIdentification(), isCollect);
                }
            });
        }
        // This guard keeps the list, adapter and header from being built a second time if initView
        // runs again.
        if (rv_reply == null) {
            initList();
        }
        setHeadViewIntersectionData();
        initPullRefresh();
        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    /**
     * Refresh uses the "params2" id, falling back to the current post's id, and reloads the post
     * only when an id is known. It then sets direction to DOWN and clears the anchor before
     * requesting replies. updateList treats DOWN as a refresh and ends the pull indicator.
     */
    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                long bpId = getIntent().getLongExtra("params2", -1);
                if (bpId == -1 && broadSpeak != null) {
                    bpId = broadSpeak.getIdentification();
                }
                if (bpId != -1) {
                    getPresenter().refreshBroadSpeak(bpId);
                }
                getPresenter().loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
                getPresenter().loadMoreDefault.pagerAble.anchor = null;
                getListData();
            }
        });

    }

    /**
     * Picks the menu icon from the stored collect flag. It reads the post id, so it relies on
     * broadSpeak being set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu布局
        getMenuInflater().inflate(R.menu.menu_speakdetial, menu);
        menuItem = menu.getItem(0);
        isCollect = CommityUtils.getCollect(broadSpeak.getIdentification());
        menuItem.setIcon(isCollect ? R.drawable.icon_studenttalk_collection_set : R.drawable.icon_studenttalk_collection);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When direction is UP, it redraws and scrolls to updateSize + 1. For example, updateSize 10
     * scrolls to position 11. Any other direction is treated as a refresh, so the pull indicator
     * is finished before redrawing.
     */
    public void updateList() {
        OpenLoadMoreSpeak loadMore = getPresenter().loadMoreDefault;
        if (loadMore.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMore.updateSize + 1);
        } else {
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * After a successful post it shows a toast, starts a refresh and clears the input box. It then
     * writes whatever commentCount the current post holds and scrolls to position 1.
     */
    public void addCommentSuccess() {
        showToast("回复成功 ");
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        tv_imgComment.setText(String.valueOf(broadSpeak.commentCount));
        rv_reply.smoothScrollToPosition(1);
    }

    /**
     * Only a RESULT_OK with data, and a reply opened from this screen, is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (currentReply != null && data != null) {
                Reply1 reply = (Reply1) data.getSerializableExtra("params1");
                if (reply1s != null && reply1s.size() > 0) {
                    // indexOf relies on Reply1 equality. When the reply is no longer in the list,
                    // the result is ignored.
                    int index = reply1s.indexOf(currentReply);
                    if (index != -1) {
                        reply1s.remove(index);
                        // The returned reply is put back at the same index, so its row keeps its
                        // position in the list.
                        reply1s.add(index, reply);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Swaps in the refreshed post and rebinds only the shared header parts. The log, video or
     * picture section built by initHeadViewUnionData stays as it was.
     */
    public void refreshBroadSpeak(BroadSpeak broadSpeak) {
        this.broadSpeak = broadSpeak;
        setHeadViewIntersectionData();
    }

}
