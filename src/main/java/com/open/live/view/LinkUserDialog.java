/*
 * Right-docked dialog listing waiting and connected users, with a switch that flips an open-online
 * flag for everyone in the session. The flag lives in the controller's getLiController(), and the
 * switch icon mirrors it. show() and updateLinkOpenBtnStatus read the flag, while the click
 * handler flips it and broadcasts the new state. The list is loaded from
 * getLiPresenter().getWaitAndLineUserlist() on each show() and again on updateDialogListdata()
 * while visible.
 */
package com.open.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.R;
import com.open.live.adapter.WaitLineListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

/**
 * 显示等待线上用户列表数据的dialog
 */
public class  LinkUserDialog extends Dialog {

    private Context context;
    private LinearLayout waitLineLayout;
    private ImageView waitLineSwitch;
    private LivingCenterController mCenterController;
    private RecyclerView waitLineRecycler;
    private WaitLineListAdapter waitLineAdapter;

    public LinkUserDialog(Context context, LivingCenterController controller,int currentScreenWidth) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_wait_online);
        this.mCenterController = controller;
        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.gravity = Gravity.RIGHT;
        mWindow.setWindowAnimations(R.style.livingDialogAnimation);
        mWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);

        waitLineLayout = findViewById(R.id.waitLineLayout);
        // A width of 0 keeps the layout's own width.
        if (currentScreenWidth!= 0){
            waitLineLayout.getLayoutParams().width = currentScreenWidth;
        }
        waitLineSwitch = (ImageView) findViewById(R.id.waitLineSwitch);
        waitLineSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command message is built once before the branch, so either path only has to
                // fill in its status.
                ChatMessageModel chatMessageModel = mCenterController.buildCommandMsgChatModel("all_apply_states", null);

                // Icon, flag and status all move to the opposite of the current flag: open becomes
                // closed with status 0, and closed becomes open with status 1.
                if (mCenterController.getLiController().isOpenOnline()) {
                    waitLineSwitch.setImageResource(R.mipmap.icon_discussion_close);
                    mCenterController.getLiController().setOpenOnline(false);
                    chatMessageModel.getBasicInfo().setStatus(0);
                } else {
                    waitLineSwitch.setImageResource(R.mipmap.icon_discussion_open);
                    mCenterController.getLiController().setOpenOnline(true);
                    chatMessageModel.getBasicInfo().setStatus(1);
                }
                // Sent after the local flag has changed, so the broadcast status matches the icon
                // now shown.
                mCenterController.getLiController().sendMsg2BusinessChannel(chatMessageModel,null);
            }
        });
        // Rows are supplied later through setNewData in show() or updateDialogListdata().
        waitLineAdapter = new WaitLineListAdapter(mCenterController);
        waitLineRecycler = (RecyclerView) findViewById(R.id.waitLineRecycler);
        waitLineRecycler.setLayoutManager(new LinearLayoutManager(context));
        waitLineRecycler.setAdapter(waitLineAdapter);
    }

    /**
     * 显示中时按连麦开关状态更新按钮图标
     */
    public void updateLinkOpenBtnStatus(){
        // Skipped while hidden because show() syncs the icon itself.
        if (this.isShowing()){
            if (mCenterController.getLiController().isOpenOnline()) {
                waitLineSwitch.setImageResource(R.mipmap.icon_discussion_open);
            } else {
                waitLineSwitch.setImageResource(R.mipmap.icon_discussion_close);
            }
        }
    }
    @Override
    public void show() {
        // super.show() runs first, then the icon and list are synced to the controller's current
        // state, so reopening picks up changes made while the dialog was hidden.
        super.show();
        if (mCenterController.getLiController().isOpenOnline()) {
            waitLineSwitch.setImageResource(R.mipmap.icon_discussion_open);
        } else {
            waitLineSwitch.setImageResource(R.mipmap.icon_discussion_close);
        }
        List<LivingUserInfo> waitAndLineUserlist = mCenterController.getLiPresenter().getWaitAndLineUserlist();
        waitLineAdapter.setNewData(waitAndLineUserlist);
    }

    /**
     * 显示中时刷新列表数据
     */
    public void updateDialogListdata() {
        // A no-op while hidden for the same reason: show() reloads the list.
        if (this.isShowing()){
            List<LivingUserInfo> waitAndLineUserlist = mCenterController.getLiPresenter().getWaitAndLineUserlist();
            waitLineAdapter.setNewData(waitAndLineUserlist);
        }
    }

}
