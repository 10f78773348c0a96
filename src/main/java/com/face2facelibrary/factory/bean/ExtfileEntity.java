/*
 * Holds an attachment's id, name, type and link. It has no setters or constructor arguments, so
 * its fields can be set only by reflection or deserialization.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** An attachment of an activity or homework. */
public class ExtfileEntity implements Serializable {
    private long identification;
    private String name;
    private String type;
    private String linkUrl;

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
