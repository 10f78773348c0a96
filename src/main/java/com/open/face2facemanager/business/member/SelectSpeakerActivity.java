/*
 * Lets the user pick one class member as speaker from the locally cached class roster, and hides
 * any member whose id is already a key in the "assistantMap" Intent extra. onCreate reads that map
 * and binds the views. initView then builds the adapter, sends search text to the adapter's
 * filter, shows the cached members and asks the presenter to fetch the member list using the
 * cached version. When the server answers, loadClazzMemberListSucess stores the result in the
 * database and reloads the list only if the store reports a change. Tapping a row returns that
 * member as the "SELECT_SPEAKER" parcelable with RESULT_OK and closes the screen.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.stickyDecoration.StickyDecoration;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.TViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.CommonSearchFilter;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择主讲人
 */
@RequiresPresenter(SelectSpeakerPresenter.class)
public class SelectSpeakerActivity extends BaseActivity<SelectSpeakerPresenter> {

    @BindView(R.id.speaker_contact_list)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;//联系人列表
    @BindView(R.id.speaker_ed_query)
    ClearEditText mQuery;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout no_data_view;

    private ContactStickyAdapter contactStickyAdapter;
    //本地通讯录缓存
    private List<ClazzMember> clazzMembers;
    private String TAG = ContactsListFragment.class.getSimpleName();
    private String clazzMemberId;
    long memberVersion = 0;
    private HashMap<String, SelectMemeberBean> selectAssistantMap;
    private AvatarHelper avatarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply this extra, because convert looks up every row's id in this map;
        // getSerializableExtra returns null when the key is absent.
        selectAssistantMap = (HashMap<String, SelectMemeberBean>) getIntent().getSerializableExtra("assistantMap");
        setContentView(R.layout.activity_speaker);
        ButterKnife.bind(this);
        initView();
    }

    private CharSequence fsearchString;
    private void initView() {
        initTitleText("主讲人");
        // This empty list only gives the adapter something to hold until setClazzMemberData
        // replaces the field with the database result.
        clazzMembers = new ArrayList<ClazzMember>();
        avatarHelper = new AvatarHelper();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());

        contactStickyAdapter = new ContactStickyAdapter(R.layout.item_select_speaker, clazzMembers) {
            @Override
            protected void convert(final BaseViewHolder helper, final ClazzMember item) {
                RelativeLayout rootLayout = helper.getView(R.id.root_layout);
                // Keys are member ids turned into strings, so a member with id 42 is found under
                // "42". A matched row is set to GONE but still takes an adapter position.
                if (selectAssistantMap.get("" + item.memberid) != null) {
                    rootLayout.setVisibility(View.GONE);
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                SimpleDraweeView avatarContact = helper.getView(R.id.memberAvatar);
                TextView contactname = helper.getView(R.id.memberName);
                avatarHelper.initAvatar(avatarContact, item.avatar, String.valueOf(item.memberid), ""+ TApplication.getInstance().clazzId,item.getRole());
                contactname.setText(item.nikeName);

                // The listener is set again on every bind so a recycled row always returns the
                // member it currently shows, not an earlier one.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("SELECT_SPEAKER", item);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

        };
        mSwipeMenuRecyclerView.setAdapter(contactStickyAdapter);
        //搜索过程的回调
        contactStickyAdapter.setAction(new ContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List<ClazzMember> filterList) {
                initStickyDecoration(filterList);
            }
        });
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fsearchString = s;
                // The filter runs on every text change, so each keystroke refilters and then
                // rebuilds the headers through the callback above.
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setClazzMemberData();
        // When the cache is empty the version stays 0, so the request sends "0" instead of the
        // stored member version.
        if (clazzMembers != null && clazzMembers.size() > 0) {
            memberVersion = DBManager.getMemberVersion(TApplication.getInstance().clazzId);
        }
        getPresenter().getClassMembers(String.valueOf(memberVersion));
    }

    private void setClazzMemberData() {
        //获取本地缓存
        clazzMembers = DBManager.selectClazzMemberForSpeaker(TApplication.getInstance().clazzId);
        // When the database returns null the method shows the empty view, turns off search and
        // returns before the headers or the adapter are touched, so the adapter keeps what it had
        // before.
        if (clazzMembers == null) {
            TViewUtil.EmptyViewBuilder.getInstance(mContext).setEmptyText("通讯录为空").bindView(mSwipeMenuRecyclerView);
            mQuery.setEnabled(false);
            return;
        }
        // Headers are built from the same list that is handed to the adapter, so header position n
        // matches row n.
        initStickyDecoration(clazzMembers);
        contactStickyAdapter.setNewData(clazzMembers);
        contactStickyAdapter.setContactEntityList(clazzMembers,no_data_view);
    }

    private CustomDialog mDialog;


    private void initStickyDecoration(List<ClazzMember> clazzMembers) {
        // Without removing the old decoration, every reload or filter pass would add another one
        // and draw duplicate headers.
        if (currentDecoration != null) {
            mSwipeMenuRecyclerView.removeItemDecoration(currentDecoration);
        }
        StickyDecoration decoration = getPresenter().getStickyDecoration(TApplication.getInstance(), clazzMembers);
        currentDecoration = decoration;
        mSwipeMenuRecyclerView.addItemDecoration(decoration);
    }

    private StickyDecoration currentDecoration = null;

    public void loadClazzMemberListSucess(ClazzMemberBean clazzMemberBean) {
        // The server result is stored with the current time in milliseconds. A flag of 0 skips the
        // reload, so an unchanged roster does not redraw the list.
        int flag = DBManager.updateClazzMembers(TApplication.getInstance().clazzId, clazzMemberBean, DateUtil.getTime4Millions());
        LogUtil.i(TAG, "flag = " + flag);
        if (flag != 0) {
            setClazzMemberData();
        }
    }

    /**
     * 搜索条件的过滤配置
     */
    private class SpeakerFilter extends CommonSearchFilter<ClazzMember> {
        public SpeakerFilter(View mQuery, TextView view) {
            super(mQuery, view);
        }

        @Override
        public boolean accept(String search, ClazzMember clazzMember) {
            return false;
        }

        @Override
        public void filterResult(List<ClazzMember> members, String key) {

        }
    }


}
