package com.open.face2facecommon.factory.eventbus;

/** EventBus event: The dynamic QR sign-in screen was left. The text says where it came from. */
public class DynamicBackBus {
    public final String message;

    public DynamicBackBus(String message) {
        this.message = message;
    }
}
