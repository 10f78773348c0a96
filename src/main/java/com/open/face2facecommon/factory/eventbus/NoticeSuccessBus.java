package com.open.face2facecommon.factory.eventbus;

/** EventBus event: A notice was published. The text says where it came from. */
public class NoticeSuccessBus {
    public final String message;

    public NoticeSuccessBus(String message) {
        this.message = message;
    }
}
