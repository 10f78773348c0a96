/*
 * Wraps one page of LivingRecordBean entries in its content list. The list stays null until it is
 * set.
 */
package com.open.live.base.model;

import java.util.List;

public class LivingRecordPagerbean {
    private List<LivingRecordBean> content;

    public List<LivingRecordBean> getContent() {
        return content;
    }

    public void setContent(List<LivingRecordBean> content) {
        this.content = content;
    }
}
