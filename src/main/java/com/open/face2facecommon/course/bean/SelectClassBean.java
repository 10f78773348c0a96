/*
 * Holds a class that can be merged into a multi-class live course. The server fields are read only
 * through getters, while isSelect is a public flag that other code can change directly and that
 * starts false.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/** A class that can be merged into a multi-class live course. */
public class SelectClassBean implements Serializable {
    private long clazzId;
    private String clazzName;
    private String trainingBeginDate;
    private String trainingEndDate;
    private int managerCount;
    private int studentCount;
    public boolean isSelect;

    public long getClazzId() { return clazzId; }
    public String getClazzName() { return clazzName; }
    public String getTrainingBeginDate() { return trainingBeginDate; }
    public String getTrainingEndDate() { return trainingEndDate; }
    public int getManagerCount() { return managerCount; }
    public int getStudentCount() { return studentCount; }
}
