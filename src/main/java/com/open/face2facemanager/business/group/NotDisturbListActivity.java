/*
 * Lists the class's chat groups, each with a switch that turns message notifications for that
 * group off or on. It reuses ChatGropuListActivity's list loading and its allList,
 * chatRecyclerview and mAdapter fields, and replaces the layout, the view setup and the row
 * binding. Each item's mute state is read from GroupUtils once and then cached on the item. After
 * that, the switch's click handler keeps the item and GroupUtils in step and calls updateUnNotify
 * on the chat notifier when one exists. The row of the current class group, matched by groupImId,
 * shows an extra line.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.ChatGropuListActivity;

/**
 * 消息免打扰页面
 */
public class NotDisturbListActivity extends ChatGropuListActivity {

    private TextView tvTitle;

    /**
     * IM id of the current class's group, compared with each row's imId during binding.
     */
    String groupImId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupImId = TApplication.getInstance().getGroupImId(); //当前班级的imId

        LogUtil.i("NotDisturbListAct", "NotDisturbListAct onCreate groupImId = " + groupImId);
    }

    @Override
    protected void setContentRes() {
        setContentView(R.layout.activity_not_disturb_list);
    }

    @Override
    protected void getChatGroupList() {
        super.getChatGroupList();
    }

    @Override
    protected void initView() {
        chatRecyclerview = (RecyclerView) findViewById(R.id.chat_recyclerview);

        ImageView backImg = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        tvTitle=(TextView)findViewById(R.id.title_tv);
        tvTitle.setText(getResources().getString(R.string.group_setting));
        initRecuycleView();

        // Records a statistics event each time the screen's views are set up.
        TongjiUtil.tongJiOnEvent(getApplicationContext(),"id_group_push");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecuycleView() {
        chatRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerview.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // Binds over the parent's allList, so whatever the parent loads appears here.
        mAdapter = new OnionRecycleAdapter<ChatGroupItem>(R.layout.item_disturbgroup, allList) {
            @Override
            protected void convert(BaseViewHolder helper, ChatGroupItem item) {
                super.convert(helper, item);
                View lineth = helper.getView(R.id.line_wrap);
                // Only the current class group's row shows line_wrap; the else branch hides it
                // again on recycled rows.
                if (item.imId.equals(groupImId)) {
                    lineth.setVisibility(View.VISIBLE);
                } else {
                    lineth.setVisibility(View.GONE);
                }
                // title takes precedence over name; when both are empty this code does not set the
                // text.
                if (!TextUtils.isEmpty(item.title)) {
                    TextView tv = helper.getView(R.id.chatgroup_tv);
                    tv.setText(item.title);
                } else if (!TextUtils.isEmpty(item.name)) {
                    TextView tv = helper.getView(R.id.chatgroup_tv);
                    tv.setText(item.name);
                }

                ImageView onOffImg = (ImageView) helper.getView(R.id.chatgroup_switch);
                final String groupId = item.imId;
                // isEnquiries marks that the stored state has already been read for this item, so
                // later binds use item.isDisturb without querying GroupUtils again.
                if (!item.isEnquiries) {
                    item.isDisturb = GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId).contains(groupId);
                    LogUtil.i("NotDisturbListAct", "NotDisturbListAct isEnquiries isDisturb = " + item.isDisturb);
                    item.isEnquiries = true;

                }

                onOffImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the opposite of the current state, then flips the flag. For
                        // example, with isDisturb true the group leaves the muted set, the open
                        // icon shows and isDisturb becomes false.
                        if (item.isDisturb) {
                            GroupUtils.removeUnNotify(groupId, TApplication.getInstance().getUserId_2());
                            onOffImg.setImageResource(R.mipmap.icon_discussion_open);
                        } else {
                            GroupUtils.addUnNotify(groupId, TApplication.getInstance().getUserId_2());
                            onOffImg.setImageResource(R.mipmap.icon_discussion_close);
                        }
                        // Without a notifier, only the stored set changes.
                        if (F2fEaseHelper.getInstance().getNotifier() != null) {
                            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                        }
                        item.isDisturb = !item.isDisturb;
                    }
                });
                //图标
                if (item.isDisturb) {
                    // The close icon means notifications are muted for this group; open means they
                    // are on.
                    onOffImg.setImageResource(R.mipmap.icon_discussion_close);
                } else {
                    onOffImg.setImageResource(R.mipmap.icon_discussion_open);
                }
            }
        };
        chatRecyclerview.setAdapter(mAdapter);
    }
}
