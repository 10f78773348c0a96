/*
 * A read-only set of one member's statistics for one item, with getters only. Progress comes in
 * finished/total pairs (finishCount of totalCount, resource views, resource time), and grades come
 * as scored/set pairs. The class computes no ratio, so a caller dividing finishCount by
 * totalCount, for example 3 / 4 = 0.75, must guard against totalCount 0.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/** A member's learning statistics for an item (online courses, resources, homework). */
public class StudyStatisticsBean implements Serializable {
    private String itemName;
    private String itemType;
    private String status;
    private String endDate;
    /**
     * An int flag rather than a boolean, so any value other than the ones callers test for passes
     * through unchanged.
     */
    private int assessFlag;
    private double itemGrade;
    /**
     * itemGrade is the value reached and itemSetGrade the value set for the item. Both are doubles
     * and read 0.0 when absent.
     */
    private double itemSetGrade;
    /**
     * The set grades for required and optional online courses are ints, while the grades reached
     * below are doubles. A comparison mixes the two types.
     */
    private int onlineCourseRequireItemSetGrade;
    private int onlineCourseOptionalItemSetGrade;
    private double onlineCourseRequireItemGrade;
    private double onlineCourseOptionalItemGrade;
    private int optionalCourseAvailable;
    /**
     * Learned time is a double and the minimum is an int, so callers compare a fractional amount
     * against a whole-number threshold.
     */
    private double learnedRequiredCourseime;
    private int minRequiredCourseLearnTime;
    private double learnedOptionalCourseTime;
    private int minOptionalCourseLearnTime;
    private int finishCount;
    private int totalCount;
    private int finishResourceViewCount;
    private int totalResourceViewCount;
    /**
     * Resource time values are longs, unlike the int counts around them.
     */
    private long finishResourceLeanTime;
    private long totalResourceLeanTime;
    /**
     * homeworkExtralGrade is an int and homeworkCommitGrade a double.
     */
    private int homeworkExtralGrade;
    private double homeworkCommitGrade;

    public String getItemName() { return itemName; }
    public String getItemType() { return itemType; }
    public String getStatus() { return status; }
    public String getEndDate() { return endDate; }
    public int getAssessFlag() { return assessFlag; }
    public double getItemGrade() { return itemGrade; }
    public double getItemSetGrade() { return itemSetGrade; }
    public int getOnlineCourseRequireItemSetGrade() { return onlineCourseRequireItemSetGrade; }
    public int getOnlineCourseOptionalItemSetGrade() { return onlineCourseOptionalItemSetGrade; }
    public double getOnlineCourseRequireItemGrade() { return onlineCourseRequireItemGrade; }
    public double getOnlineCourseOptionalItemGrade() { return onlineCourseOptionalItemGrade; }
    public int getOptionalCourseAvailable() { return optionalCourseAvailable; }
    public double getLearnedRequiredCourseime() { return learnedRequiredCourseime; }
    public int getMinRequiredCourseLearnTime() { return minRequiredCourseLearnTime; }
    public double getLearnedOptionalCourseTime() { return learnedOptionalCourseTime; }
    public int getMinOptionalCourseLearnTime() { return minOptionalCourseLearnTime; }
    public int getFinishCount() { return finishCount; }
    public int getTotalCount() { return totalCount; }
    public int getFinishResourceViewCount() { return finishResourceViewCount; }
    public int getTotalResourceViewCount() { return totalResourceViewCount; }
    public long getFinishResourceLeanTime() { return finishResourceLeanTime; }
    public long getTotalResourceLeanTime() { return totalResourceLeanTime; }
    public int getHomeworkExtralGrade() { return homeworkExtralGrade; }
    public double getHomeworkCommitGrade() { return homeworkCommitGrade; }
}
