package com.open.face2facecommon.entity;

import java.io.Serializable;

/** JSON body that adds points to (add) or takes points from a student's grade, with the reason. */
public class OperateGradeRequest implements Serializable {
    private final int userId;
    private final int grade;
    private final String reason;
    private final boolean add;

    public OperateGradeRequest(int userId, int grade, String reason, boolean add) {
        this.userId = userId;
        this.grade = grade;
        this.reason = reason;
        this.add = add;
    }
}
