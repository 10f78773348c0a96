package com.open.face2facecommon.factory.eventbus;

/** EventBus event: An activity was deleted. The text says where it came from. */
public class DeleteActivitySuccessBus {
    public final String message;

    public DeleteActivitySuccessBus(String message) {
        this.message = message;
    }
}
