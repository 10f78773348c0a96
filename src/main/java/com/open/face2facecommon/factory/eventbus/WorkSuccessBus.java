package com.open.face2facecommon.factory.eventbus;

/** EventBus event: A homework was published. The text says where it came from. */
public class WorkSuccessBus {
    public final String message;

    public WorkSuccessBus(String message) {
        this.message = message;
    }
}
