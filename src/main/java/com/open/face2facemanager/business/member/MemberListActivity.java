/*
 * Lists the group members handed over in a sticky MemberListEventBus event, one row per member
 * with avatar and name. onCreate builds the adapter before it registers with EventBus, because
 * registering can deliver a stored sticky event at once and onMemberList needs the adapter.
 * Registration ends in onDestroy.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.MemberListEventBus;
import com.open.face2facemanager.utils.AvatarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** All members of a discussion group, as handed over (sticky) by the member management screen. */
public class MemberListActivity extends BaseActivity {
    private final List<UserBean> members = new ArrayList<>();
    private OnionRecycleAdapter<UserBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_member_list);
        initTitle("成员");
        RecyclerView list = findViewById(R.id.rv_member_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final AvatarHelper avatarHelper = new AvatarHelper();
        adapter = new OnionRecycleAdapter<>(R.layout.app_member_list_item, members);
        // Besides the member's id and thumbnail, the avatar uses the current class id from
        // TApplication and the member's role.
        adapter.setCallBack((holder, user) -> {
            avatarHelper.initAvatar(holder.getView(R.id.iv_member_avatar), user.getMiniAvatar(),
                    String.valueOf(user.getIdentification()), TApplication.getInstance().clazzId + "", user.getRole());
            holder.setText(R.id.tv_member_name, user.getName());
        });
        list.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMemberList(MemberListEventBus event) {
        // Removed first, so a later subscriber does not receive this list again.
        EventBus.getDefault().removeStickyEvent(event);
        members.clear();
        if (event.getMemberList() != null) {
            members.addAll(event.getMemberList());
        }
        // Title carries the count: 12 members give 成员(12), and a null list gives 成员(0).
        initTitle("成员(" + members.size() + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
