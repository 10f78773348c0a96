package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

/** A member of a subgroup. */
public class StudentsBean implements Serializable {
    public long userId;
    public int isLeader;
}
