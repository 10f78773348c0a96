package com.face2facelibrary.rtm;

/** A key-value attribute of a live-room signalling channel. */
public class RtmChannelAttribute {
    private final String key, value;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
