/*
 * Holds a class's ids, names, training dates and logo in public fields that any code may change.
 * getName returns name, not clazzName; the two are separate fields.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** A class (cohort) the user belongs to. */
public class ClassEntity implements Serializable {
    public long identification;
    public long organizationId;
    public String clazzGroupImid;
    public String name;
    public long clazzId;
    public String projectId;
    public String clazzName;
    public String projectName;
    public String organizationName;
    public String trainingBeginDate;
    public String trainingEndDate;
    public String logo;
    public long userid;

    public String getName() {
        return name;
    }
}
