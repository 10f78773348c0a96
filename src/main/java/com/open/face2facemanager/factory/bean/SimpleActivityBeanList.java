package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.OpenListBean;

/** A page of activities with the total count over all pages. */
public class SimpleActivityBeanList extends OpenListBean<SimpleActivityBean> {
    private int totalElements;

    public int getTotalElements() {
        return totalElements;
    }
}
