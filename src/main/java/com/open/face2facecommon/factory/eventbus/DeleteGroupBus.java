package com.open.face2facecommon.factory.eventbus;

/** EventBus event: A subgroup was deleted. The text says where it came from. */
public class DeleteGroupBus {
    public final String message;

    public DeleteGroupBus(String message) {
        this.message = message;
    }
}
