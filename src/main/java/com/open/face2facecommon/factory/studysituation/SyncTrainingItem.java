/*
 * The read-only synchronous training part: its grade and its activity rows, each an
 * ActivityItemType with a type, a name and a grade.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;
import java.util.List;

/** The synchronous-training part of a study situation. */
public class SyncTrainingItem implements Serializable {
    private double syncTrainingGrade;
    private List<ActivityItemType> items;

    public double getSyncTrainingGrade() { return syncTrainingGrade; }
    public List<ActivityItemType> getItems() { return items; }
}
