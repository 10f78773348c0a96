package com.open.face2facecommon.factory.eventbus;

/** EventBus event: A push notification arrived. The text says where it came from. */
public class PushNotificationsBus {
    public final String message;

    public PushNotificationsBus(String message) {
        this.message = message;
    }
}
