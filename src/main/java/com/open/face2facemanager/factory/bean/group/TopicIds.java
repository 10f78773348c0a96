package com.open.face2facemanager.factory.bean.group;

import java.util.List;

/** Ids of the posts the user liked or collected. */
public class TopicIds {
    private List<Long> topics;

    public List<Long> getTopics() {
        return topics;
    }
}
