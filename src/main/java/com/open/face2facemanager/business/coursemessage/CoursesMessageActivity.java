/*
 * Shows the paged list of messages left on one course activity and lets the user post a new one.
 * initView reads the ActivityBean from the "params1" extra, binds an adapter to the shared list,
 * and builds an OpenLoadMoreDefault over the same list. It hands that helper to the presenter and
 * then requests the first page. The presenter fills the list through the helper and calls
 * updateList. Sending runs clickEvent, then the presenter's addCommentRequest, then
 * addCommentSuccess, which reloads the list. The presenter's loadMoreDefault must be assigned
 * before any getList call, because getList reads its pagerAble map.
 */
package com.open.face2facemanager.business.coursemessage;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.coursemessage.CourseMessage;
import com.open.face2facemanager.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(CoursesMessagePresenter.class)
public class CoursesMessageActivity extends BaseActivity<CoursesMessagePresenter> {
    /**
     * The same instance is given to both the adapter and OpenLoadMoreDefault, so rows the
     * presenter loads through the helper appear once notifyDataSetChanged runs.
     */
    List<CourseMessage> list = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OnionRecycleAdapter<CourseMessage> mAdapter;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    /**
     * Activity id from the ActivityBean; it is sent as activityId by both the list request and the
     * add-message request, while clazzId is sent only with new messages.
     */
    long identification;
    long clazzId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_message);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        initTitle("课程留言板");
        // The launching intent must carry an ActivityBean under "params1"; identification and
        // clazzId are read from it just below.
        ActivityBean activityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
        // The quoted title comes from the "intentstring" extra, which the course list fills from
        // the clicked view's tag.
        tvSubTitle.setText("针对" + "\"" + getIntent().getStringExtra("intentstring") + "\"有什么想问的想说的,来留个言吧!");
        identification = activityBean.getIdentification();
        clazzId = activityBean.getClazzId();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OnionRecycleAdapter<CourseMessage>(R.layout.course_messag_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final CourseMessage courseMessage) {
                super.convert(helper, courseMessage);
                UserBean userbean = courseMessage.user;
                TextView messageTime = helper.getView(R.id.message_time);
                TextView personName = helper.getView(R.id.personal_name);
                TextView personRole = helper.getView(R.id.person_role);
                TextView content = helper.getView(R.id.content);
                CommonUtils.setRole(personRole, userbean.getRole());
                SimpleDraweeView avatar = helper.getView(R.id.personal_iamge);
                // Concatenating with an empty string hands Uri.parse a non-null string even when
                // the avatar is missing; it then reads "null".
                avatar.setImageURI(Uri.parse(userbean.getMiniAvatar() + ""));
                messageTime.setText(DateUtil.getSpeakTime(courseMessage.createDate));
                personName.setText(userbean.getName());
                content.setText(courseMessage.messageContent);
                // Tapping the avatar opens the profile of the message's author, identified by
                // userId as text.
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectStudentUtil.getInstance().toPPActivity(CoursesMessageActivity.this, courseMessage.userId + "", true);
                    }
                });
            }
        };

        // Wraps the same backing list; its footer shows the empty-state message when no rows are
        // loaded.
        OpenLoadMoreDefault loadMoreDefault = new OpenLoadMoreDefault<CourseMessage>(this, list);
        LoadMoreDefaultFooterRecyclerView footerView = ((LoadMoreDefaultFooterRecyclerView) loadMoreDefault.getFooterView());
        footerView.setEmptyMessage("还没有留言哦！");
        // Reaching the end of the list asks the presenter for the next page of the same activity;
        // paging state is kept in the helper.
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList(identification);
            }
        });
        // Must run before the first getList below, since getList and the presenter's success
        // callback both go through this helper.
        getPresenter().loadMoreDefault = loadMoreDefault;
        mAdapter.setLoadMoreContainer(loadMoreDefault);
        mAdapter.openLoadAnimation();

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });

        // On pull-to-refresh, refresh() is called on the helper before the request, so the request
        // is built from the helper's refreshed state.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getList(identification);
            }
        });

        getPresenter().getList(identification);
    }

    @OnClick(R.id.btn_send)
    public void clickEvent(View view) {
        try {
            // checkEditString throws InputNullException carrying the prompt when the box is empty.
            // checkString throws when its condition is false. So 500 characters pass (500 < 501)
            // and 501 are rejected with a toast.
            String trim = StrUtils.checkEditString(etInput, "请输入留言内容");
            StrUtils.checkString(trim.length() < 501, "留言不能超过500字");
            getPresenter().addCommentRequest(trim, clazzId, identification);
        } catch (InputNullException e) {
            showToast(e.getMessage());
        }
        // The keyboard is closed whether or not validation passed.
        ScreenUtils.closeKeybord(this);
    }

    /**
     * Called by the presenter after it has replaced the list contents; it also ends the
     * pull-to-refresh animation.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After a successful post, the input is cleared, the list scrolls near the top and the first
     * page is fetched again so the new message shows.
     */
    public void addCommentSuccess() {
        showToast("留言成功");
        mPtrFrame.autoRefresh();
        etInput.getText().clear();
        recyclerView.smoothScrollToPosition(1);
        getPresenter().getList(identification);
    }
}
