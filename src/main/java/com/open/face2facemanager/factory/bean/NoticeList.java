/*
 * Serializable wrapper around a list of NoticeEntity items, exposed by a getter and setter; the
 * list is null until set.
 */
package com.open.face2facemanager.factory.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeList implements Serializable {

    private List<NoticeEntity> content;

    public List<NoticeEntity> getContent() {
        return content;
    }

    public void setContent(List<NoticeEntity> content) {
        this.content = content;
    }


}
