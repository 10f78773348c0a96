package com.open.face2facecommon.factory.eventbus;

/** EventBus event: A discussion group was created. The text says where it came from. */
public class GroupSuccessBus {
    public final String message;

    public GroupSuccessBus(String message) {
        this.message = message;
    }
}
