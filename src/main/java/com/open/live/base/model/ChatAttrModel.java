/*
 * Describes one change to a keyed chat attribute: the key, an optional list of values, and an
 * option code. The code is chosen by calling setAdd, setDelete, setUpdate or setDeleteAll. Each of
 * these overwrites option, so only the last one called takes effect.
 */
package com.open.live.base.model;

import java.util.List;

public class ChatAttrModel {
    public static final int CHAT_ATTR_ADD = 1;

    public static final int CHAT_ATTR_DELETE = 1 << 1;

    /**
     * Shift binds tighter than |, so this is 2 | 1 = 3, which sets both the ADD and DELETE bits. A
     * bit test such as (option & CHAT_ATTR_DELETE) != 0 matches both DELETE and DELETE_ALL.
     */
    public static final int CHAT_ATTR_DELETE_ALL = 1 << 1 | 1;

    /**
     * Equals 4, a separate bit from the add and delete codes.
     */
    public static final int CHAT_ATTR_UPDATE = 1 << 2;

    private boolean isSystemAttr;

    /**
     * Stays 0 until one of the set methods runs, and 0 matches none of the constants.
     */
    private int option;

    private String attrKey;

    private List<String> attrValues;

    public ChatAttrModel(String attrKey) {
        this.attrKey = attrKey;
    }

    public void setAdd(List<String> values) {
        this.option = CHAT_ATTR_ADD;
        this.attrValues = values;
    }

    public void setDelete(List<String> values) {
        this.option = CHAT_ATTR_DELETE;
        this.attrValues = values;
    }

    public void setUpdate(List<String> values) {
        this.option = CHAT_ATTR_UPDATE;
        this.attrValues = values;
    }

    /**
     * Leaves attrValues untouched, so values from an earlier set call remain stored next to the
     * delete-all code.
     */
    public void setDeleteAll() {
        this.option = CHAT_ATTR_DELETE_ALL;
    }

    public int getOption() {
        return option;
    }

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

    public List<String> getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(List<String> attrValues) {
        this.attrValues = attrValues;
    }

    public boolean isSystemAttr() {
        return isSystemAttr;
    }

    public void setSystemAttr(boolean systemAttr) {
        isSystemAttr = systemAttr;
    }

    @Override
    public String toString() {
        return "ChatAttrModel{" +
                "isSystemAttr=" + isSystemAttr +
                ", option=" + option +
                ", attrKey='" + attrKey + '\'' +
                ", attrValues=" + attrValues +
                '}';
    }
}
