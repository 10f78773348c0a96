/*
 * Serializable wrapper whose content field holds a list of HomeworkBean items, with a plain getter
 * and setter and no other logic.
 */
package com.open.face2facemanager.factory.bean.work;

import com.face2facelibrary.factory.bean.HomeworkBean;

import java.io.Serializable;
import java.util.List;

public class HomeworkList implements Serializable {
    private List<HomeworkBean> content;

    public List<HomeworkBean> getContent() {
        return content;
    }

    public void setContent(List<HomeworkBean> content) {
        this.content = content;
    }
}
