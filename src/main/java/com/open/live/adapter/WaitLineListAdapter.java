/*
 * Lists users who are waiting for or already in a live link, with avatar, name, a status action
 * and mic/camera icons, and lets the Assistant or Broadcaster role accept or end each link. The
 * controller reached through LivingCenterController tracks which user ids are being processed.
 * setNewData marks those users with status 4 before the base adapter takes the data, and
 * addLoadingStatus sets status 4 and registers the id after each action. A user acted on therefore
 * keeps showing "处理中" across list refreshes for as long as the controller still reports the id as
 * loading.
 */
package com.open.live.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

public class WaitLineListAdapter extends BaseQuickAdapter<LivingUserInfo> {
    private LivingCenterController mCenterController;

    @Override
    public void setNewData(List<LivingUserInfo> data) {
        // Null data skips the marking and is passed to the base adapter unchanged.
        if (data!=null) {
            for (LivingUserInfo user : data) {
                if (mCenterController.getLiController().isLoadingUserById(user.getUserId())) {
                    // Status 4 is the processing state, which convert draws as "处理中".
                    user.setCurrentStatus(4);
                }
            }
        }
        super.setNewData(data);
    }

    public WaitLineListAdapter(LivingCenterController mCenterController) {
        super(R.layout.item_wait_online, null);
        this.mCenterController = mCenterController;
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingUserInfo item) {
        SimpleDraweeView waitLineHead = helper.getView(R.id.waitLineHead);
        TextView waitLineName = helper.getView(R.id.waitLineName);
        TextView waitLineStatus = helper.getView(R.id.waitLineStatus);
        ImageView cameraDivIcon = helper.getView(R.id.cameraDivIcon);
        ImageView microphoneDivIcon = helper.getView(R.id.microphoneDivIcon);
        FrecoFactory.getInstance().disPlayLiveAvatar(waitLineHead, item.getAvatar(), item.getRole(), true);
        waitLineName.setText(item.getName());
        int currentStatus = item.getCurrentStatus();
        // A status other than 2, 3 or 4 leaves the text and colour from the previous binding of
        // this recycled view.
        switch (currentStatus){
            case 2:
                waitLineStatus.setText("接通");
                waitLineStatus.setTextColor(Color.parseColor("#06CA96"));
                break;
            case 3:
                waitLineStatus.setText("下线");
                waitLineStatus.setTextColor(Color.parseColor("#F5A623"));
                break;
            case 4:
                waitLineStatus.setText("处理中");
                waitLineStatus.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // Only the value 1 shows the icon; any other value hides it and frees its space.
        if (item.getMic() == 1) {
            microphoneDivIcon.setVisibility(View.VISIBLE);
        } else {
            microphoneDivIcon.setVisibility(View.GONE);
        }
        if (item.getCamera() == 1) {
            cameraDivIcon.setVisibility(View.VISIBLE);
        } else {
            cameraDivIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and reads the item's status at click time, so it
        // acts on the state set by the latest addLoadingStatus or setNewData.
        waitLineStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick(2000) returns false the tap is dropped with a toast, which
                // throttles repeated taps.
                if (!StrUtils.isFastClick(2000)){
                    ToastUtils.showShort("操作太快了，歇一会儿吧");
                    return;
                }
                // Any role other than Assistant or Broadcaster gets no action from the tap.
                if ("Assistant".equals(mCenterController.getCurrentRoleStatus())) {
                    if (item.getCurrentStatus() == 3) {//点击下线按钮
                        // If the tapped row is the current user, the link is left by switching off
                        // broadcaster mode, and only while RTC is active; any other user's link is
                        // ended through manageInviteEnd.
                        if (mCenterController.getLiPresenter().getCurrentUid().equals(item.getUserId())){
                            if(mCenterController.getLiController().isRtcStatus()) {
                                mCenterController.getLiController().anynSwitchBroadcaster(false,null,null);
                            }
                        }else{
                            mCenterController.getLiController().manageInviteEnd(item.getUserId(),item.getRtmId());
                            mCenterController.getLiController().addLoadingUserOnId(item.getUserId());
                        }
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    } else if (item.getCurrentStatus() == 2) {//点击接通按钮
                        // Accepting is refused until the course has started.
                        if (!mCenterController.getLiController().isCourseStart()) {
                            ToastUtils.showShort("主播没有上线哦");
                            return;
                        }
                        // The check is greater than 6, so a new link is still accepted when 6
                        // users are already linked and refused from 7 on.
                        if (mCenterController.getLiController().getLinkuserCount() > 6) {
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        // The assistant asks for the accept by sending a "mgr_accept_link" command
                        // to the user's RTM id instead of calling managerInviteAccept as the
                        // broadcaster does.
                        ChatMessageModel chatMessageModel = mCenterController.buildCommandMsgChatModel("mgr_accept_link", item.getRtmId());
                        mCenterController.getLiController().sendMsg2Instant(item.getRtmId(),chatMessageModel);
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    }
                } else if ("Broadcaster".equals(mCenterController.getCurrentRoleStatus())) {//主播操作
                    // The broadcaster ends any user's link directly, with no check for its own id.
                    if (item.getCurrentStatus() == 3) {//点击下线按钮
                        mCenterController.getLiController().manageInviteEnd(item.getUserId(),item.getRtmId());
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    } else if (item.getCurrentStatus() == 2) {//点击接通按钮
                        if (!mCenterController.getLiController().isCourseStart()) {
                            ToastUtils.showShort("主播没有上线哦");
                            return;
                        }
                        if (mCenterController.getLiController().getLinkuserCount() > 6) {
                            ToastUtils.showShort("已到达最大连线上限");
                            return;
                        }
                        mCenterController.getLiController().managerInviteAccept(item.getUserId(),item.getRtmId());
                        addLoadingStatus(waitLineStatus, item, item.getUserId());
                    }
                }
            }
        });
    }

    /**
     * Updates the view at once without an adapter notify, sets the model to status 4 so a rebind
     * draws the same state, and registers the id so setNewData keeps the mark.
     */
    private void addLoadingStatus(TextView waitLineStatus, LivingUserInfo item, String userIdInPcapp) {
        waitLineStatus.setText("处理中");
        waitLineStatus.setTextColor(Color.parseColor("#333333"));
        item.setCurrentStatus(4);
        mCenterController.getLiController().addLoadingUserOnId(userIdInPcapp);
    }
}
