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

    /** One member, whichever list it came in. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ClazzMemberEntity && ((ClazzMemberEntity) o).identification == identification;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(identification);
    }
}
