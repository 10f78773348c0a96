/*
 * Groups overall chart scores, basic course details, a message and a list of abnormal-student
 * entries.
 */
package com.open.face2facemanager.factory.bean;

import java.util.List;

public class ChartBasicResult {
    public ChartOverall overall;
    public ChartBasic basic;
    public String message;
    public List<AbnormalStudents.AbnormalStudentsInfo> overview;
}
