package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/** A student's row in the class study-situation ranking. */
public class SituationItemBean implements Serializable {
    public long userId;
    public String name;
    public String avatar;
    /** -1 until ranked. */
    public int rank = -1;
    public double totalGrade;
}
