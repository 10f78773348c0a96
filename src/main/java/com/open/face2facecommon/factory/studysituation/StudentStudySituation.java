/*
 * One student's study situation. Activity rows are split into synchronous, asynchronous and manual
 * lists behind getters, with a public items list beside them. It also holds the online course part
 * and, as public fields, the total grade, the rank and the offline course grade.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;
import java.util.List;

/** One student's study situation: item rows, grades and rank. */
public class StudentStudySituation implements Serializable {
    public List<ActivityItemType> items;
    private List<ActivityItemType> syncItems;
    private List<ActivityItemType> asyncItems;
    private List<ActivityItemType> manuallyItems;
    public OnlineCourseItem onlineCourseItem;
    public double totalGrade;
    public int rank;
    public double offlineCourseGrade;

    public List<ActivityItemType> getSyncItems() { return syncItems; }
    public List<ActivityItemType> getAsyncItems() { return asyncItems; }
    public List<ActivityItemType> getManuallyItems() { return manuallyItems; }
}
