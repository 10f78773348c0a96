/*
 * Holds a list of ResourceBean under content with a getter and setter; the list is null until set,
 * so callers must check before iterating.
 */
package com.open.face2facemanager.factory.bean;

import com.open.face2facecommon.factory.resource.ResourceBean;

import java.util.List;

public class ResourceManagerList {

    private List<ResourceBean> content;

    public List<ResourceBean> getContent() {
        return content;
    }

    public void setContent(List<ResourceBean> content) {
        this.content = content;
    }
}
