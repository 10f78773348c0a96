package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** A class member as listed for grouping. */
public class ClazzMemberEntity implements Serializable {
    private long identification;
    private String name;

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }
}
