package com.open.face2facecommon.factory.eventbus;

/** EventBus event: A questionnaire or exam template was used. The text says where it came from. */
public class TemplateBackBus {
    public final String message;

    public TemplateBackBus(String message) {
        this.message = message;
    }
}
