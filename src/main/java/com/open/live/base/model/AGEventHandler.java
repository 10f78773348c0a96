/*
 * Callback contract for one listener that receives both RTC engine events (channel join and
 * rejoin, remote users, first decoded remote frame, stream publishing) and signalling events
 * (login, connection state, invites, channel and peer messages, membership, channel attributes,
 * send results). LivingEventHandler forwards RTC callbacks to a single implementation and also
 * hands that same implementation to CmdProcessor. LivingEventHandlerCopy instead delivers RTC
 * callbacks to every registered implementation. Most callbacks return void, but six failure
 * callbacks return a boolean to whoever dispatches them.
 */
package com.open.live.base.model;

import com.face2facelibrary.rtm.RtmChannelAttribute;
import com.face2facelibrary.rtm.RtmChannelMember;

import java.util.HashMap;
import java.util.List;

public interface AGEventHandler {
    @Deprecated
    void onChannelUserList(HashMap<Integer, String> infoList);
    //声网的监听
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onStreamPublished(String url, int error);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    /**
     * LivingEventHandler calls this only when the engine reports a rejoin that took longer than 60
     * seconds; shorter rejoins never reach the listener.
     */
    void onReJoinChannelSuccess(String channel, int uid, int elapsed);
    //信令的监听
    void signOnLoginSuccess(int uid,int role);
    boolean signOnLoginFailed(int ecode);
    void signOnConnectionStateChanged(int state);

    void signOnInviteReceivedMyself(String callerId, String channelID, String content);
    void signOnInviteAcceptedMyself(String callerId, String channelID, String content);
    void signOnInviteRefusedByPeer(String callerId, String channelID, String content);

    /**
     * Channel
     */

    void signOnMessageChannelReceive(String channelID, String account, String msg);

    void signOnMemberCountUpdated(String channelID, int count);

    void signOnMessageInstantReceive(String account, String msg);

    void signOnInviteReceivedByPeer(String callerId, String channelID, String content);

    void signOnInviteAcceptedByPeer(String callerId, String channelID, String content);

    void signOnInviteEndByPeer(String callerId, String channelID, String content);

    void signOnInviteEndByMyself(String account, String channelID);

    void signOnChannelUserJoined(String account, ChatMessageModel model);

    void signOnInviteFailed(String channelID, String account, int ecode, String content);

    void signOnChannelUserLeaved(String account);

    void signOnChannelUserChange(RtmChannelMember member, boolean isIn);

    boolean signOnChannelJoinFailed(String channelID, int ecode);

    void signQueryMemberCount(String channelID, int count);

    void signLoadChannelMemeberResult(String channelID, List<String> members);

    void signOnChannelJoined(String channelID);

    void signOnChannelAttrUpdated(String channelID, String key, String value, String action);

    /**
     * Receives the list of attributes whose update failed together with the error code, and
     * returns a boolean to the dispatcher.
     */
    boolean signAttrUpdateFailed(String channelID, List<RtmChannelAttribute> keys, int ecode);

    void signOnChannelAttrEmpty(String action);

    void signOnMessageSendSuccess(String messageId, String channelName, String userId);

    boolean signOnMessageSendFailed(boolean isChannel, String messageId, int eCode);

    void signOnAllChannelJoined(List<String> channels);

    void signQueryPeersOnlineStatus(boolean flag);
}
