package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/** One activity type row of a student's study situation. */
public class ActivityItemType implements Serializable {
    public String itemType;
    public String itemName;
    public double itemGrade;
}
