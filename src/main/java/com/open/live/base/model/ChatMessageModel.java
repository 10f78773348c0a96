package com.open.live.base.model;

/**
 * A signalling message of the live room: a command sent to one user's RTM id (null for the whole
 * channel), with its basic info.
 */
public class ChatMessageModel {
    private final String cmd;
    private final String to;
    private final BasicInfo basicInfo = new BasicInfo();

    public ChatMessageModel(String cmd, String to) {
        this.cmd = cmd;
        this.to = to;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    @Override
    public String toString() {
        return cmd + " to " + to + " status " + basicInfo.status;
    }

    public static class BasicInfo {
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
