/*
 * Shows the users of one activity in a list. On creation it reads an activity bean and a title
 * from the intent, binds a vertical RecyclerView to an adapter over userList, and asks
 * ReflectPresenter to load users by the activity's id. The presenter hands the result to
 * updateList, which refills the same list in place and shows or hides the no-data view.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.IntrospectionUser;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ReflectPresenter.class)
public class ReflectActivity extends BaseActivity<ReflectPresenter> {
    /**
     * Backing list shared with the adapter. updateList edits it in place instead of replacing it,
     * so the adapter always draws the current rows.
     */
    List<IntrospectionUser> userList = new ArrayList<>();
    OnionRecycleAdapter<IntrospectionUser> commonAdapter;
    RecyclerView recyclerView;
    View no_data_view;
    ActivityBean activityBean;
    AvatarHelper avatarHelper = new AvatarHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflect);

        no_data_view=findViewById(com.face2facelibrary.R.id.no_data_view);
        // The "params1" extra must hold an ActivityBean, because its identification is read at the
        // end of onCreate to start loading.
        activityBean= (ActivityBean) getIntent().getSerializableExtra("params1");
        initTitle(getIntent().getStringExtra("intentstring"));
        commonAdapter = new OnionRecycleAdapter<IntrospectionUser>(R.layout.item_reflectlist, userList) {
            @Override
            protected void convert(BaseViewHolder holder, IntrospectionUser s) {
                super.convert(holder, s);
                SimpleDraweeView top_pic = (SimpleDraweeView) holder.getView(R.id.top_pic);
                // Each row's avatar is built from the user's small avatar, identification and
                // role, plus the class id kept on the application instance.
                avatarHelper.initAvatar(top_pic,s.getMiniAvatar(),String.valueOf(s.getIdentification()),TApplication.getInstance().clazzId+"" ,s.getRole());
            }
        };
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                IntrospectionUser  mTopic = userList.get(i);

            }
        });
        // Loading starts only after the adapter is attached, so when the presenter calls
        // updateList, commonAdapter is already set.
        getPresenter().getList(activityBean.getIdentification());
    }

    /**
     * A null or empty list shows the no-data view and leaves no rows. Otherwise the rows are
     * replaced and the view is hidden; for example, three users give three rows and no
     * placeholder.
     */
    public void updateList(List<IntrospectionUser> list) {
        if (list == null || list.isEmpty()) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
        if (userList != null) {
            userList.clear();
            if (list != null) {
                userList.addAll(list);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }
}
