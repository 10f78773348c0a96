package com.open.live.base;

import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.util.LivingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The live room's controller side: the link state (getLiController) and the room's users
 * (getLiPresenter) for the current user in his live role ("Broadcaster" or "Assistant"). The
 * signalling channel and the video engine are not part of this build, so what is sent on them is
 * only logged.
 */
public class LivingCenterController {
    private final String currentRoleStatus;
    private final LiController liController = new LiController();
    private final LiPresenter liPresenter;

    public LivingCenterController(String currentUid, String currentRoleStatus) {
        this.currentRoleStatus = currentRoleStatus;
        this.liPresenter = new LiPresenter(currentUid);
    }

    public LiController getLiController() {
        return liController;
    }

    public LiPresenter getLiPresenter() {
        return liPresenter;
    }

    public String getCurrentRoleStatus() {
        return currentRoleStatus;
    }

    /** A command message to the user with rtmId, or to the whole channel when rtmId is null. */
    public ChatMessageModel buildCommandMsgChatModel(String cmd, String rtmId) {
        return new ChatMessageModel(cmd, rtmId);
    }

    /** Link state: the link switch, the users whose operation is pending, the broadcaster role. */
    public static class LiController {
        private boolean openOnline;
        private boolean rtcStatus;
        private boolean courseStart;
        private int linkuserCount;
        private final Set<String> loadingUserIds = new HashSet<>();

        public boolean isOpenOnline() {
            return openOnline;
        }

        public void setOpenOnline(boolean openOnline) {
            this.openOnline = openOnline;
        }

        public boolean isRtcStatus() {
            return rtcStatus;
        }

        public boolean isCourseStart() {
            return courseStart;
        }

        public int getLinkuserCount() {
            return linkuserCount;
        }

        public boolean isLoadingUserById(String userId) {
            return loadingUserIds.contains(userId);
        }

        public void addLoadingUserOnId(String userId) {
            loadingUserIds.add(userId);
        }

        /** Switches the current user into or out of the broadcaster role, then runs onSuccess. */
        public void anynSwitchBroadcaster(boolean broadcaster, Runnable onSuccess, Runnable onFail) {
            rtcStatus = broadcaster;
            if (onSuccess != null) onSuccess.run();
        }

        public void manageInviteEnd(String userId, String rtmId) {
            LivingUtils.printLog("manageInviteEnd " + userId + " " + rtmId);
        }

        public void managerInviteAccept(String userId, String rtmId) {
            LivingUtils.printLog("managerInviteAccept " + userId + " " + rtmId);
        }

        public void sendMsg2Instant(String rtmId, ChatMessageModel model) {
            LivingUtils.printLog("sendMsg2Instant " + rtmId + ": " + model);
        }

        public void sendMsg2BusinessChannel(ChatMessageModel model, Runnable onSent) {
            LivingUtils.printLog("sendMsg2BusinessChannel: " + model);
            if (onSent != null) onSent.run();
        }
    }

    /** The room's users as the current user sees them. */
    public static class LiPresenter {
        private final String currentUid;
        private final Set<String> onlineIds = new HashSet<>();
        private final List<LivingUserInfo> waitAndLineUserlist = new ArrayList<>();

        LiPresenter(String currentUid) {
            this.currentUid = currentUid;
        }

        public String getCurrentUid() {
            return currentUid;
        }

        public boolean getOnlineStatusbyId(String userId) {
            return onlineIds.contains(userId);
        }

        public List<LivingUserInfo> getWaitAndLineUserlist() {
            return waitAndLineUserlist;
        }
    }
}
