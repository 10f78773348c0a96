package com.open.face2facecommon.factory.eventbus;

/** EventBus event: An online course was added to the student's list. The text says where it came from. */
public class AddNetCourseBus {
    public final String message;

    public AddNetCourseBus(String message) {
        this.message = message;
    }
}
