/*
 * Holds a daily-log task's rules alongside completion statistics. The rule fields (class, date
 * range, dates, word and count minimums, daily submit number, submitFormDate) each have a setter,
 * so a bean can be filled field by field. userName, outline and the finished counts can only be
 * read. The id is written through setId, not through a setter named after identification.
 */
package com.open.face2facecommon.factory.log;

import java.io.Serializable;
import java.util.List;

/** Rules of a daily-log task: dates, counts, word limit, outline. */
public class LogRuleBean implements Serializable {
    private long identification;
    private int clazzId;
    private String userName;
    private String beginDate;
    private String endDate;
    /**
     * dates is kept as given, separate from beginDate and endDate. Setting the range does not
     * rebuild the list, and setting the list does not change the range.
     */
    private List<String> dates;
    private int minWordLimit;
    private int minCountLimit;
    private int everydaySubmitNum;
    private int submitFormDate;
    private int finishedUserCount;
    /**
     * These statistics have no setters, and nothing here computes them; finishedUserCount and
     * unFinishedUserCount are independent fields.
     */
    private int unFinishedUserCount;
    private int finishedLogCount;
    private String outline;

    public long getIdentification() { return identification; }
    public int getClazzId() { return clazzId; }
    public void setClazzId(int clazzId) { this.clazzId = clazzId; }
    public String getUserName() { return userName; }
    public String getBeginDate() { return beginDate; }
    public void setBeginDate(String beginDate) { this.beginDate = beginDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public List<String> getDates() { return dates; }
    public void setDates(List<String> dates) { this.dates = dates; }
    public int getMinWordLimit() { return minWordLimit; }
    public void setMinWordLimit(int minWordLimit) { this.minWordLimit = minWordLimit; }
    public int getMinCountLimit() { return minCountLimit; }
    public void setMinCountLimit(int minCountLimit) { this.minCountLimit = minCountLimit; }
    public int getEverydaySubmitNum() { return everydaySubmitNum; }
    public void setEverydaySubmitNum(int everydaySubmitNum) { this.everydaySubmitNum = everydaySubmitNum; }
    public int getSubmitFormDate() { return submitFormDate; }
    public void setSubmitFormDate(int submitFormDate) { this.submitFormDate = submitFormDate; }
    public int getFinishedUserCount() { return finishedUserCount; }
    public int getUnFinishedUserCount() { return unFinishedUserCount; }
    public int getFinishedLogCount() { return finishedLogCount; }
    public String getOutline() { return outline; }

    public void setId(long id) { this.identification = id; }
}
