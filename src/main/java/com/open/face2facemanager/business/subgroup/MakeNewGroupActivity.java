/*
 * Screen for creating a group. The user types a name, adds members picked on another screen opened
 * through the router, may remove members, and taps 创建 to send the group to the presenter.
 * onActivityResult parses the picked members from JSON and merges them into mList, which also
 * backs the adapter. The create button is disabled while the request runs, and is re-enabled by
 * finish or setClickAble.
 */
package com.open.face2facemanager.business.subgroup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.RouteCallback;
import com.chenenyu.router.RouteStatus;
import com.chenenyu.router.Router;
import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.common.view.TextViewDrawable;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：创建分组
 */

@RequiresPresenter(MakeNewGroupPresenter.class)
public class MakeNewGroupActivity extends BaseActivity<MakeNewGroupPresenter> implements BaseMethodImp, View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RecyclerView mRecyclerView;
    private TextViewDrawable mTvCourseName;
    private EditText mEtModfiyInfo;
    private ImageView mImgCleanName;

    /**
     * Every change to mList, whether a row removal or a merged pick result, is followed by
     * notifyDataSetChanged on this adapter.
     */
    OnionRecycleAdapter<ClazzMemberEntity> onionRecycleAdapter;

    ArrayList<ClazzMemberEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData runs before super.onCreate; here it does nothing.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_new_group_activity);

        initView();
        addEvent();
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mTvRight.setVisibility(View.VISIBLE);
        mTvCourseName = (TextViewDrawable) findViewById(R.id.tv_course_name);
        mEtModfiyInfo = (EditText) findViewById(R.id.et_modfiy_info);
        mImgCleanName = (ImageView) findViewById(R.id.img_clean_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        mTvTitle.setText("新建分组");
        mTvRight.setText("创建");

        onionRecycleAdapter = new OnionRecycleAdapter<ClazzMemberEntity>(R.layout.make_new_group_item, mList) {

            @Override
            protected void convert(final BaseViewHolder helper, final ClazzMemberEntity user) {
                super.convert(helper, user);
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.rl_root);
                SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                layout.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                helper.setText(R.id.tv_name, user.getName());
                // The row number is position + 1, so the first member shows "1";
                // notifyDataSetChanged after a removal renumbers the rows.
                helper.setText(R.id.tv_number, (helper.getPosition() + 1) + "");
                View remove_user = helper.getView(R.id.tv_integral);
                remove_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than when the row was
                        // bound, so after earlier removals the correct member is still removed.
                        MakeNewGroupActivity.this.mList.remove(helper.getPosition());
                        notifyDataSetChanged();
                    }
                });

            }

        };
        mRecyclerView.setAdapter(onionRecycleAdapter);
    }

    @Override
    public void addEvent() {
        // A later setOnClickListener on mTvRight replaces this listener, so taps on the create
        // button go to the create handler below, not to onClick.
        mTvRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        findViewById(R.id.add_member_tv).setOnClickListener(this);
        mImgCleanName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtModfiyInfo.getText().clear();

            }
        });
        mEtModfiyInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A name longer than 12 characters only triggers a toast; the text is not cut.
                if (mEtModfiyInfo.getText().length() > 12) {
                    ToastUtils.showShort("最多12字");
                }
                // The clear icon is shown only while the name field has text.
                if (mEtModfiyInfo.getText().length() > 0) {
                    mImgCleanName.setVisibility(View.VISIBLE);
                } else {
                    mImgCleanName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable title = mEtModfiyInfo.getText();
                // An empty name makes the tap do nothing, with no message.
                if (!EmptyUtil.isEmpty(title.toString())) {
                    StringBuilder builder = new StringBuilder();
                    int num = mList.size();
                    // The member identifications are joined with commas, and the break on the last
                    // id avoids a trailing comma. For example, ids 11, 22 and 33 give "11,22,33";
                    // an empty list gives "".
                    for (int i = 0; i < num; i++) {
                        long id = mList.get(i).getIdentification();
                        if (i == num - 1) {
                            builder.append(id + "");
                            break;
                        }
                        builder.append(id + ",");
                    }
                    // The button stays unclickable until finish() or setClickAble() turns it back
                    // on, which blocks duplicate create requests.
                    mTvRight.setClickable(false);
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().create(title.toString(), builder.toString(),
                            mList.size(), mList);
                }
            }
        });
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void setViewData(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.add_member_tv:
                // The picker screen is opened with an empty "params1" and request code 100; the
                // route callback ignores the routing status.
                Bundle b = new Bundle();
                b.putString("params1", "");
                Router.build("addnewgroupmemberactivity").with(b)
                        .requestCode(100).callback(new RouteCallback() {
                    @Override
                    public void callback(RouteStatus routeStatus, Uri uri, String s) {

                    }
                }).go(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is merged, whatever its request or result code.
        if (data != null) {
            String params2 = data.getStringExtra("params1");
            Gson gson = new Gson();
            Type type = new TypeToken<List<ClazzMemberEntity>>() {
            }.getType();
            List<ClazzMemberEntity> list = gson.fromJson(params2, type);
            // The first pick is added whole. Later picks skip members that contains() finds
            // already present, using ClazzMemberEntity's equals.
            if (EmptyUtil.isEmpty(mList)) {
                mList.addAll(list);
            } else {
                for (ClazzMemberEntity c : list) {
                    if (!mList.contains(c))
                        mList.add(c);
                }
            }

            onionRecycleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void finish() {
        // The create button is re-enabled before the screen closes.
        mTvRight.setClickable(true);
        super.finish();
    }

    /**
     * Re-enables the create button while keeping the screen open.
     */
    public void setClickAble() {
        mTvRight.setClickable(true);
    }
}
