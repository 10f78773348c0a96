/*
 * Gives empty bodies for the deprecated user-list callback and all eight invite callbacks, so a
 * listener overrides only the ones it handles. The class is abstract, so a concrete subclass must
 * still implement every other AGEventHandler method itself.
 */
package com.open.live.base.model;

import java.util.HashMap;

public abstract class AGEventHandlerAdapter implements AGEventHandler {

    @Override
    public void onChannelUserList(HashMap<Integer, String> infoList) {
    }

    @Override
    public void signOnInviteReceivedByPeer(String callerId, String channelID, String content) {

    }

    @Override
    public void signOnInviteAcceptedByPeer(String callerId, String channelID, String content) {
    }

    @Override
    public void signOnInviteAcceptedMyself(String callerId, String channelID, String content) {

    }

    @Override
    public void signOnInviteRefusedByPeer(String callerId, String channelID, String content) {

    }

    @Override
    public void signOnInviteEndByPeer(String callerId, String channelID, String content) {

    }

    @Override
    public void signOnInviteEndByMyself(String account, String channelID) {

    }

    @Override
    public void signOnInviteReceivedMyself(String callerId, String channelID, String content) {

    }

    /**
     * The parameters are bound by position. The first argument here is what AGEventHandler names
     * channelID, and the second is what it names account.
     */
    @Override
    public void signOnInviteFailed(String callerId, String channelID, int ecode, String content) {

    }
}
