/*
 * A subject type as a read-only code and display name, both null when absent.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;

/** A course subject type. */
public class SubjectTypeBean implements Serializable {
    private String code;
    private String name;

    public String getCode() { return code; }
    public String getName() { return name; }
}
