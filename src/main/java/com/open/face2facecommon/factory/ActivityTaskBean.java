/*
 * One card of the teacher's home list. getItemType returns the itemType stored through
 * setItemType, and the list uses it to pick the card kind. A card fills only the fields its kind
 * needs, and the others stay null or 0. coursesAll, signLabel, signRate and liveBean have getters
 * but no setters here, so code that builds cards through setters cannot fill them.
 */
package com.open.face2facecommon.factory;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facecommon.course.bean.CoursesAllBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.sign.SignLabelBean;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;

/** One card of the teacher's home list (courses, sign-in, live, counts, chart); built in code. */
public class ActivityTaskBean implements MultiItemEntity {
    /**
     * Returned by getItemType for MultiItemEntity. The card kind is exactly this value, and
     * nothing ties it to which data fields are filled.
     */
    private int itemType;
    private String name;
    /**
     * The icon is stored as a plain int. An unset card has 0.
     */
    private int titleIcon;
    private String todayCourses;
    private CoursesBean courses;
    private CoursesAllBean coursesAll;
    private SignLabelBean signLabel;
    private SignResponse signBean;
    private SignRateBean signRate;
    private LiveBean liveBean;
    /**
     * The five counts are primitive ints, so a card that never set them shows 0, not "unknown".
     */
    private int courseCount;
    private int homeworkCount;
    private int signCount;
    private int evaluationCount;
    private int introspectionCount;
    /**
     * Typed as Object, so any chart data fits and a reader must cast it to the type the card was
     * built with. A wrong cast fails only at run time.
     */
    private Object chartBean;

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getTitleIcon() { return titleIcon; }
    public void setTitleIcon(int titleIcon) { this.titleIcon = titleIcon; }
    public String getTodayCourses() { return todayCourses; }
    public void setTodayCourses(String todayCourses) { this.todayCourses = todayCourses; }
    public CoursesBean getCourses() { return courses; }
    public void setCourses(CoursesBean courses) { this.courses = courses; }
    public CoursesAllBean getCoursesAll() { return coursesAll; }
    public SignLabelBean getSignLabel() { return signLabel; }
    public SignResponse getSignBean() { return signBean; }
    public void setSignBean(SignResponse signBean) { this.signBean = signBean; }
    public SignRateBean getSignRate() { return signRate; }
    public LiveBean getLiveBean() { return liveBean; }
    public int getCourseCount() { return courseCount; }
    public void setCourseCount(int courseCount) { this.courseCount = courseCount; }
    public int getHomeworkCount() { return homeworkCount; }
    public void setHomeworkCount(int homeworkCount) { this.homeworkCount = homeworkCount; }
    public int getSignCount() { return signCount; }
    public void setSignCount(int signCount) { this.signCount = signCount; }
    public int getEvaluationCount() { return evaluationCount; }
    public void setEvaluationCount(int evaluationCount) { this.evaluationCount = evaluationCount; }
    public int getIntrospectionCount() { return introspectionCount; }
    public void setIntrospectionCount(int introspectionCount) { this.introspectionCount = introspectionCount; }
    public Object getChartBean() { return chartBean; }
    public void setChartBean(Object chartBean) { this.chartBean = chartBean; }
}
