/*
 * Loads a course's task activities from the server, flattens them into one list for
 * ProjectTaskActivity, and also sends resource-delete and resource-view requests. Each public
 * request method signs a form into a field and then calls start with a request id. The factory
 * registered for that id in onCreate reads the field when it runs, so the field must be set before
 * start. The list reaches onSucceed or onFailed, a successful delete reloads the list, and a view
 * report ignores its response. getTaskStatus is a separate helper that turns a task type and
 * status into a button label.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ProjectTaskPresenter extends BasePresenter<ProjectTaskActivity> {
    /**
     * Request ids passed to restartableFirst and start; each id pairs one server call with its
     * callbacks, so the three values must stay distinct.
     */
    public final int REQUEST_COURSE_ACTIVITY = 6;
    public final int REQUEST_RESOURCE_DELETE = 7;
    public final int REQUEST_RESVIEW = 3;

    /**
     * Signed bodies for the list request and the view request; each public method replaces its
     * body just before start, and the matching factory reads it later.
     */
    private FormBody body, resBody;
    /**
     * Signed body for the delete request, set by deleteCourseResource.
     */
    private FormBody resourceBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers the list request; the factory runs only after start(REQUEST_COURSE_ACTIVITY),
        // and the reply is flattened before it reaches the activity.
        restartableFirst(REQUEST_COURSE_ACTIVITY,
                new Func0<Observable<OpenResponse<CoursesTaskBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesTaskBean>> call() {
                        return TApplication.getServerAPI().defaultCourseActivityList(body);
                    }
                },

                new NetCallBack<ProjectTaskActivity, CoursesTaskBean>() {
                    @Override
                    public void callBack(ProjectTaskActivity activity, CoursesTaskBean data) {
                        List<ActivityBean> activityBeans = getPackActivityList(data);
                        // An empty result counts as failure: getPackActivityList returns null for
                        // a null bean or when every category is empty, so the activity shows its
                        // failure state instead of an empty list.
                        if (activityBeans != null && activityBeans.size() > 0) {
                            activity.onSucceed(activityBeans);
                        } else {
                            activity.onFailed();
                        }
                    }
                },
                new BaseToastNetError<ProjectTaskActivity>() {
                    @Override
                    public void call(ProjectTaskActivity activity, Throwable throwable) {
                        // Network errors take the same failure path as an empty result.
                        activity.onFailed();
                    }
                }
        );

        // Registers the delete request; on success it does not update the screen directly but
        // reloads the list, so the deleted resource drops out through the normal success path.
        restartableFirst(REQUEST_RESOURCE_DELETE, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().deleteCourseResource(resourceBody);
                    }
                },
                new NetCompleteBack<ProjectTaskActivity>() {
                    @Override
                    public void onComplete(ProjectTaskActivity activity, OpenResponse openResponse) {
                        getCourseActivityList();
                    }
                },
                new BaseToastNetError<ProjectTaskActivity>() {
                    @Override
                    public void call(ProjectTaskActivity activity, Throwable throwable) {
                        // Closes the loading dialog before reporting failure.
                        DialogManager.getInstance().dismissNetLoadingView();
                        activity.onFailed();
                    }
                });

        // Registers the view request; the completion handler is empty, so nothing on screen
        // changes after a success, and errors go to the default toast handler.
        restartableFirst(REQUEST_RESVIEW, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().resourceview(resBody);
                    }
                },
                new NetCompleteBack<ProjectTaskActivity>() {
                    @Override
                    public void onComplete(ProjectTaskActivity homeworkActivity, OpenResponse openResponse) {
                    }
                },
                new BaseToastNetError<>());
    }

    public void getCourseActivityList() {
        // No parameters are added, but signForm still builds the signed body that the list
        // endpoint receives.
        Map<String, String> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_COURSE_ACTIVITY);
    }

    /**
     * Concatenates the reply's category lists in a fixed order: homework, review homework, vote,
     * questionnaire, exam, photo wall, discussion, resource. Example: 2 homework items and 1 vote
     * item give the two homework items followed by the vote item. Returns null for a null bean or
     * when every category is null or empty.
     */
    private List<ActivityBean> getPackActivityList(CoursesTaskBean coursesTaskBean) {
        if (coursesTaskBean != null) {
            // Each count stays 0 when its list is null, so a missing category behaves like an
            // empty one.
            int HOMEWORK = 0;
            if (coursesTaskBean.getHOMEWORK() != null) {
                HOMEWORK = coursesTaskBean.getHOMEWORK().size();
            }

            int ReviewHOMEWORK = 0;
            if (coursesTaskBean.getREVIEWHOMEWORK() != null) {
                ReviewHOMEWORK = coursesTaskBean.getREVIEWHOMEWORK().size();
            }

            int QUESTIONNAIRE = 0;
            if (coursesTaskBean.getQUESTIONNAIRE() != null) {
                QUESTIONNAIRE = coursesTaskBean.getQUESTIONNAIRE().size();
            }

            int VOTE = 0;
            if (coursesTaskBean.getVOTE() != null) {
                VOTE = coursesTaskBean.getVOTE().size();
            }

            int PHOTOWALL = 0;
            if (coursesTaskBean.getPHOTOWALL() != null) {
                PHOTOWALL = coursesTaskBean.getPHOTOWALL().size();
            }

            int DISCUSS = 0;
            if (coursesTaskBean.getDISCUSS() != null) {
                DISCUSS = coursesTaskBean.getDISCUSS().size();
            }

            int RESOURCE = 0;
            if (coursesTaskBean.getRESOURCE() != null) {
                RESOURCE = coursesTaskBean.getRESOURCE().size();
            }

            int EXAM = 0;
            if (coursesTaskBean.getEXAM() != null) {
                EXAM = coursesTaskBean.getEXAM().size();
            }
            int dataCount = HOMEWORK + ReviewHOMEWORK + QUESTIONNAIRE + VOTE + VOTE + PHOTOWALL + DISCUSS + RESOURCE + EXAM;
            // A zero total means no category has items; returning null lets the callback choose
            // onFailed.
            if (dataCount == 0) {
                return null;
            }
            List<CoursesTaskBean> coursesTaskBeans = new ArrayList<>();
            List<ActivityBean> activityBeanList = new ArrayList<>();
            boolean isHOMEWORKAdd = false, isReviewHomeworkAdd = false, isVoteAdd = false, isQuestionnaire = false, isEXAMAdd = false, isPHOTOWALLAdd = false, isDISCUSSAdd = false, isRESOURCEAdd = false;
            // The if-else chain adds at most one category per pass, and its flag keeps it from
            // being added again, so passes after the last non-empty category add nothing.
            for (int i = 0; i < dataCount; i++) {
                CoursesTaskBean coursesTaskBean1 = new CoursesTaskBean();
                if (HOMEWORK > 0 && !isHOMEWORKAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getHOMEWORK());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getHOMEWORK());
                    isHOMEWORKAdd = true;
                } else if (ReviewHOMEWORK > 0 && !isReviewHomeworkAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getREVIEWHOMEWORK());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getREVIEWHOMEWORK());
                    isReviewHomeworkAdd = true;
                } else if (VOTE > 0 && !isVoteAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getVOTE());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getVOTE());
                    isVoteAdd = true;
                } else if (QUESTIONNAIRE > 0 && !isQuestionnaire) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getQUESTIONNAIRE());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getQUESTIONNAIRE());
                    isQuestionnaire = true;
                } else if (EXAM > 0 && !isEXAMAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getEXAM());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getEXAM());
                    isEXAMAdd = true;
                } else if (PHOTOWALL > 0 && !isPHOTOWALLAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getPHOTOWALL());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getPHOTOWALL());
                    isPHOTOWALLAdd = true;
                } else if (DISCUSS > 0 && !isDISCUSSAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getDISCUSS());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getDISCUSS());
                    isDISCUSSAdd = true;
                } else if (RESOURCE > 0 && !isRESOURCEAdd) {
                    coursesTaskBean1.setTaskList(coursesTaskBean.getRESOURCE());
                    coursesTaskBeans.add(coursesTaskBean1);
                    activityBeanList.addAll(coursesTaskBean.getRESOURCE());
                    isRESOURCEAdd = true;
                }
            }
            return activityBeanList;
        }
        return null;
    }

    /**
     * Returns null when status is empty. OVERDUE gives an expired label and FINISH a finished
     * label for any type, and ATTEND gives a join label. NOTSTARTE gives an action label for
     * HOMEWORK, QUESTIONNAIRE, VOTE or EXAM. Any other type or status gives an empty string; for
     * example VOTE with NOTSTARTE gives the vote label.
     */
    public String getTaskStatus(String type, String status) {
        String buttonText = null;
        if (!TextUtils.isEmpty(status)) {
            if ("OVERDUE".equals(status)) {
                buttonText = "已过期";
            } else if ("NOTSTARTE".equals(status)) {
                if ("HOMEWORK".equals(type)) {
                    buttonText = "做作业";
                } else if ("QUESTIONNAIRE".equals(type)) {
                    buttonText = "去参与";
                } else if ("VOTE".equals(type)) {
                    buttonText = "去投票";
                } else if ("EXAM".equals(type)) {
                    buttonText = "去考试";
                } else {
                    buttonText = "";
                }
            } else if ("ATTEND".equals(status)) {
                buttonText = "去参与";
            } else if ("FINISH".equals(status)) {
                buttonText = "已完成";
            } else {
                buttonText = "";
            }
        }
        return buttonText;
    }

    public void deleteCourseResource(long courseResourceId) {
        Map map = new HashMap();
        // The id is sent as a decimal string under courseResourceId; a successful delete reloads
        // the task list.
        map.put("courseResourceId", courseResourceId + "");
        resourceBody = signForm(map);
        start(REQUEST_RESOURCE_DELETE);
    }

    /*
  * 资源的浏览量增加
  * */
    public void resView(long id) {
        Map<String, String> map = new HashMap<>();
        // The id is sent as a decimal string under the key id; a success leaves the screen
        // unchanged.
        map.put("id", String.valueOf(id));
        resBody = signForm(map);
        start(REQUEST_RESVIEW);
    }
}
