package com.open.face2facecommon.factory.eventbus;

import com.face2facelibrary.factory.bean.ClassEntity;

/** EventBus events about the user's profile and class. */
public class EventBusEvents {

    /** The user's name changed. */
    public static class UpdateStuNameEvent {
        private final String name;

        public UpdateStuNameEvent(String name) {
            this.name = name;
        }

        public String getName() { return name; }
    }

    /** The current class's information changed. */
    public static class UpdateStuClassInfoEvent {
        private final ClassEntity info;

        public UpdateStuClassInfoEvent(ClassEntity info) {
            this.info = info;
        }

        public ClassEntity getInfo() { return info; }
    }
}
