package com.face2facelibrary.utils;

import com.face2facelibrary.factory.bean.ImShareGlobalEntity;

/** Builds what is shared into a chat. */
public final class ImShareUtils {
    private ImShareUtils() {
    }

    /** kind is "ACTIVITY" or "RESOURCE"; type is the activity or resource type. */
    public static ImShareGlobalEntity builderShareBean(String kind, String id, String type, String title, String courseId,
                                                       String courseName, String url) {
        ImShareGlobalEntity e = new ImShareGlobalEntity();
        e.kind = kind;
        e.id = id;
        e.type = type;
        e.title = title;
        e.courseId = courseId;
        e.courseName = courseName;
        e.url = url;
        return e;
    }
}
