/*
 * Serializable wrapper that holds the UnapproveBean items under a single content field; the list
 * is null until it is set.
 */
package com.open.face2facemanager.factory.bean.work;

import java.io.Serializable;
import java.util.List;

public class UnapproveList implements Serializable{
    private List<UnapproveBean> content;

    public List<UnapproveBean> getContent() {
        return content;
    }

    public void setContent(List<UnapproveBean> content) {
        this.content = content;
    }
}
