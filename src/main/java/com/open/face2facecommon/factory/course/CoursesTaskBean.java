/*
 * Groups a course's activities into one list per type. The field names are the JSON keys, so they
 * must keep their exact upper-case spelling. A type the data leaves out stays null rather than an
 * empty list. taskList has only a setter, so it is filled here and never read through this class.
 */
package com.open.face2facecommon.factory.course;

import com.face2facelibrary.factory.bean.ActivityBean;
import java.io.Serializable;
import java.util.List;

/** A course's activities grouped by type (JSON keys are the type names). */
public class CoursesTaskBean implements Serializable {
    private List<ActivityBean> HOMEWORK;
    private List<ActivityBean> REVIEWHOMEWORK;
    private List<ActivityBean> VOTE;
    private List<ActivityBean> QUESTIONNAIRE;
    private List<ActivityBean> PHOTOWALL;
    private List<ActivityBean> DISCUSS;
    private List<ActivityBean> RESOURCE;
    private List<ActivityBean> EXAM;
    /**
     * Unlike the per-type lists, this list is only written, through setTaskList.
     */
    private List<ActivityBean> taskList;

    public List<ActivityBean> getHOMEWORK() { return HOMEWORK; }
    public List<ActivityBean> getREVIEWHOMEWORK() { return REVIEWHOMEWORK; }
    public List<ActivityBean> getVOTE() { return VOTE; }
    public List<ActivityBean> getQUESTIONNAIRE() { return QUESTIONNAIRE; }
    public List<ActivityBean> getPHOTOWALL() { return PHOTOWALL; }
    public List<ActivityBean> getDISCUSS() { return DISCUSS; }
    public List<ActivityBean> getRESOURCE() { return RESOURCE; }
    public List<ActivityBean> getEXAM() { return EXAM; }
    public void setTaskList(List<ActivityBean> taskList) { this.taskList = taskList; }
}
