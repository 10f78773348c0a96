/*
 * Carries a list of CoursesBean with a group id string and a ban-state code as one serializable
 * value; each field has only a plain getter and setter, and nothing is checked or derived.
 */
package com.open.face2facemanager.factory.bean.courses;

import com.open.face2facecommon.course.bean.CoursesBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursesListBean implements Serializable {
    private String clazzGroupImid;                                               // 临时id
    private ArrayList<CoursesBean> courses;                                      // 课程列表
    /**
     * The setter accepts any int, not only the listed codes, and an unset bean reads 0.
     */
    private int systemBanned;                                                    // 0取消禁言  1禁言 2当前限制

    public String getClazzGroupImid() {
        return clazzGroupImid;
    }

    public void setClazzGroupImid(String clazzGroupImid) {
        this.clazzGroupImid = clazzGroupImid;
    }

    public ArrayList<CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<CoursesBean> courses) {
        this.courses = courses;
    }

    public int getSystemBanned() {
        return systemBanned;
    }

    public void setSystemBanned(int systemBanned) {
        this.systemBanned = systemBanned;
    }
}
