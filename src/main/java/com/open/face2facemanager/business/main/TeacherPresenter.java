/*
 * Drives the teacher home screen's network requests and hands each reply to the TeacherFragment.
 * onCreate registers every request under an integer id with restartableFirst, pairing a factory
 * that builds the server call from a FormBody field with a success callback and an error handler.
 * Public methods later fill that field through signForm and then call start with the same id, so
 * the body must be assigned before start. The workbench reply is flattened by resetDataList into
 * typed ActivityTaskBean rows and also triggers the pie-chart request. professorBody is shared by
 * several requests, and courseDetailBody is reused by the room-status request.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.LogUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.classreport.bean.LearningConditionData;
import com.open.face2facemanager.factory.bean.courses.TeacherCoursesBean;
import com.open.face2facemanager.utils.CourseDetailPopupWindowUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Each REQUEST_ constant is the key passed to restartableFirst and later to start or stop, so a
 * request only runs when start is called with an id that onCreate registered.
 */
public class TeacherPresenter extends BasePresenter<TeacherFragment> {
    private String TAG = TeacherPresenter.class.getSimpleName();
    /**
     * The course-detail request clears this flag on both success and error; in this class it is
     * only ever set to false, and any true value comes from callers of setNetLoading.
     */
    private boolean isNetLoading;

    public boolean isNetLoading() {
        return isNetLoading;
    }

    public void setNetLoading(boolean netLoading) {
        isNetLoading = netLoading;
    }

    /**
     * The ids must stay distinct, because each one keys a single registered restartable.
     */
    public final int REQUEST_COURSE_CONTENT = 6;
    public final int REQUEST_MANAGER_INDEX = 8;
    public final int REQUEST_HAVE_LIVING = 10;//是否有直播
    public final int REQUEST_ORGANIZATION_INFO = 11;//获取组织信息
    public final int REQUEST_NOTICON = 111;//获取通告
    private final int REQUEST_BUSSINESS_OPEN = 112;//营业是否开启
    public final int REQUEST_QUERT_LIVINGSTATUS = 114;//查询直播状态
    public final int REQUEST_COURSE_DETAIL = 113;
    private final int REQUEST_ROOM_STATUS = 116;//查询直播间状态并进入直播间
    private final int REQUEST_CHART_DATA = 117;//饼图统计数据请求

    public TeacherPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //课程详情
        restartableFirst(REQUEST_COURSE_CONTENT,
                new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        // The factory reads professorBody when the request is started, not when it
                        // is registered, which is why getTemplate assigns the body just before its
                        // start call.
                        return TApplication.getServerAPI().getCourseContent(professorBody);
                    }
                }, new NetCallBack<TeacherFragment, CoursesBean>() {
                    @Override
                    public void callBack(TeacherFragment view, CoursesBean coursesBean) {
                        // The popup is anchored on the base_tv view inside the fragment and filled
                        // with the returned course.
                        CourseDetailPopupWindowUtils.showCourseDetail(view.getActivity(), view.findViewById(R.id.base_tv), coursesBean);
                        setNetLoading(false);
                    }
                }, new BaseToastNetError<TeacherFragment>() {
                    @Override
                    public void call(TeacherFragment teacherFragment, Throwable throwable) {
                        // Clearing the flag here as well means it does not stay set after a failed
                        // course-detail request.
                        setNetLoading(false);
                    }
                });
        //获取通告
        restartableFirst(REQUEST_NOTICON, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().getNotification(professorBody);
            }
        }, new NetCallBack<TeacherFragment, String>() {
            @Override
            public void callBack(TeacherFragment view, String s) {
                view.showNotification(s);
            }
        }, new BaseToastNetError<TeacherFragment>() {
            // Overriding without calling super skips the base error handling, so a failed
            // notification fetch leaves the screen unchanged.
            @Override
            public void call(TeacherFragment teacherFragment, Throwable throwable) {
            }
        });


        //首页获取工作台数据
        restartableFirst(REQUEST_MANAGER_INDEX,
                new Func0<Observable<OpenResponse<TeacherCoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<TeacherCoursesBean>> call() {
                        return TApplication.getServerAPI().getManagerIndexForTeacher(professorBody);

                    }
                }, new NetCallBack<TeacherFragment, TeacherCoursesBean>() {
                    @Override
                    public void callBack(final TeacherFragment view, TeacherCoursesBean teacherCoursesBean) {
                        // Each successful workbench load also fires the pie-chart request; that
                        // row reaches the fragment separately through appendChartData when its own
                        // reply arrives.
                        getChartData();
                        view.onSuccess(resetDataList(teacherCoursesBean));
                    }

                    @Override
                    public void callBackResponse(TeacherFragment view, OpenResponse<TeacherCoursesBean> response) {
                        super.callBackResponse(view, response);
                        if (response != null) {
                            TApplication.getInstance().setServceTime(response.getTime());
                        }
                    }
                }, new BaseToastNetError<TeacherFragment>() {
                    @Override
                    public void call(TeacherFragment teacherFragment, Throwable throwable) {
                        super.call(teacherFragment, throwable);
                    }
                });
        //数据统计饼图
        restartableFirst(REQUEST_CHART_DATA,
                new Func0<Observable<OpenResponse<LearningConditionData>>>() {
                    @Override
                    public Observable<OpenResponse<LearningConditionData>> call() {
                        return TApplication.getServerAPI().learningCondition(professorBody);

                    }
                }, new NetCallBack<TeacherFragment, LearningConditionData>() {
                    @Override
                    public void callBack(TeacherFragment view, LearningConditionData casesBean) {
                        if (casesBean != null) {
                            if (casesBean.getSyntheticalAuthenticate() != null) {
                                ActivityTaskBean taskBean = new ActivityTaskBean();
                                taskBean.setChartBean(casesBean.getSyntheticalAuthenticate());
                                // 11234 is the item type that marks the chart row; the row is only
                                // appended when the reply carries syntheticalAuthenticate data.
                                taskBean.setItemType(11234);
                                view.appendChartData(taskBean);
                            }

                        }
                    }
                }, new BaseToastNetError<>());
        restartableFirst(REQUEST_BUSSINESS_OPEN,
                new Func0<Observable<OpenResponse<String>>>() {
                    @Override
                    public Observable<OpenResponse<String>> call() {
                        // bussinessBody comes from signForm(null), so this request carries no
                        // caller-supplied parameters.
                        return TApplication.getServerAPI().getBussinessStatus(bussinessBody);

                    }
                }, new NetCallBack<TeacherFragment, String>() {
                    @Override
                    public void callBack(TeacherFragment view, String s) {
                        view.setBusinessOpen(s);
                    }
                }, new BaseToastNetError<>());
        //获取老师所属机构信息
        restartableFirst(REQUEST_ORGANIZATION_INFO, new Func0<Observable<OpenResponse<OrganizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrganizationBean>> call() {
                // organizationBody holds the organization id set by getOrganizationInfo.
                return TApplication.getServerAPI().getOrganizationInfo(organizationBody);
            }
        }, new NetCallBack<TeacherFragment, OrganizationBean>() {
            @Override
            public void callBack(TeacherFragment view, OrganizationBean organizationBean) {
                view.onOrganizationSuccess(organizationBean);
            }
        }, new BaseToastNetError<TeacherFragment>() {
            @Override
            public void call(TeacherFragment teacherFragment, Throwable throwable) {

            }
        });
        restartableFirst(REQUEST_ROOM_STATUS,
                new Func0<Observable<OpenResponse<String>>>() {
                    @Override
                    public Observable<OpenResponse<String>> call() {
                        // This request goes through the common server API from HttpMethods rather
                        // than TApplication, and it reads courseDetailBody, the same field
                        // getCourseDetail writes; whichever method ran last decides the body.
                        return HttpMethods.getInstance().getCommonServerAPI().getLiverRoomStatus(courseDetailBody);
                    }
                }, new NetCallBack<TeacherFragment, String>() {
                    @Override
                    public void callBack(TeacherFragment fragment, String notification) {
                        // mainTeacherId and roomCode are read from the fields when the reply
                        // arrives, so they hold the values from the latest getRoomStatus call.
                        fragment.forwardLivingRoom(mainTeacherId, roomCode, notification);
                    }
                }, new BaseToastNetError());
    }

    /**
     * Request bodies read by the factories in onCreate; each starter method overwrites its field
     * right before calling start.
     */
    private FormBody professorBody;
    private FormBody organizationBody;
    private FormBody bussinessBody;
    private FormBody addressBody;
    private FormBody courseDetailBody;

    /**
     *  * 老师获取工作台任务列表
     *  
     */
    public void getManagerIndex() {

        // An empty map still goes through signForm, so the workbench request is sent with an empty
        // signed form.
        Map<String, String> map = new HashMap<>();
        this.professorBody = signForm(map);
        start(REQUEST_MANAGER_INDEX);
    }

    /**
     * 获取分组的最新消息
     */
    public void getGroupNewMsg(String conversationId) {
        // The fragment is fetched inside the callback because it may be gone by the time the
        // conversation lookup returns; an error leaves the badge as it is.
        TimImUtils.INSTANCE.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                TeacherFragment fragment = getView();
                // The badge is shown only when the conversation exists and has at least one unread
                // message; any other result, including a null conversation, hides it.
                if (conversation != null && conversation.getUnreadCount() > 0 && fragment != null) {
                    fragment.showNewGroupMsg(View.VISIBLE);
                } else if (fragment != null) {
                    fragment.showNewGroupMsg(View.GONE);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     *  * 获取课程详情
     *  * @param course
     *  
     */
    public void getTemplate(CoursesBean course) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the identification into text; a null course
        // throws a NullPointerException before any request starts.
        map.put("courseId", course.getIdentification() + "");
        this.professorBody = signForm(map);
        start(REQUEST_COURSE_CONTENT);
    }

    /**
     * Gives a list holding a single counts row (type 139) with no counts set, for use before real
     * data arrives.
     */
    public static List<ActivityTaskBean> getTeacherTaskDefault() {
        List<ActivityTaskBean> lists = new ArrayList<>();
        ActivityTaskBean taskNum = new ActivityTaskBean();
        taskNum.setItemType(139);
        lists.add(taskNum);
        return lists;
    }

    /***
     * 整理老师页面数据
     *
     * @param teacherCoursesBean
     * @return
     */
    public static TeacherCoursesBean resetDataList(TeacherCoursesBean teacherCoursesBean) {
        // Rows are built in a fixed order: sign rows (103), one counts row (139), then a title row
        // (222) and course rows (223). For example, 2 sign items and 3 courses give 2 + 1 + 1 + 3
        // = 7 rows, with courseCount 3 on the title. A null bean adds no rows and is returned as
        // null.
        List<ActivityTaskBean> lists = new ArrayList<>(); //我的任务列表
        if (teacherCoursesBean != null) {

            List<SignResponse> signLists = teacherCoursesBean.getSignList();
            if (signLists != null) {
                for (SignResponse signResponse : signLists) {
                    ActivityTaskBean qiandao = new ActivityTaskBean();
                    qiandao.setSignBean(signResponse);
                    qiandao.setItemType(103);
                    lists.add(qiandao);
                }
            }
            ActivityTaskBean taskNum = new ActivityTaskBean();
            taskNum.setHomeworkCount(teacherCoursesBean.getHomeworkCount());
            taskNum.setEvaluationCount(teacherCoursesBean.getEvaluationCount());
            taskNum.setIntrospectionCount(teacherCoursesBean.getIntrospectionCount());
            taskNum.setSignCount(teacherCoursesBean.getSignCount());
            taskNum.setItemType(139);
            lists.add(taskNum);

            // Side effect: the banned flag from the workbench reply is stored on the application
            // object for other screens to read.
            TApplication.getInstance().setSystemBanned(teacherCoursesBean.getSystemBanned());


            List<CoursesBean> courseList = teacherCoursesBean.getCourseList();
            // With a null or empty course list neither the title row nor any course row is added,
            // so the list ends with the counts row.
            if (courseList != null && !courseList.isEmpty()) {
                ActivityTaskBean titleBean = new ActivityTaskBean();
                titleBean.setName("今日课程");
                titleBean.setCourseCount(courseList.size());

                titleBean.setItemType(222);
                titleBean.setTitleIcon(R.mipmap.icon_stu_tag_course);
                lists.add(titleBean);
                for (CoursesBean coursesBean : courseList) {
                    ActivityTaskBean bean = new ActivityTaskBean();
                    bean.setCourses(coursesBean);
                    bean.setItemType(223);
                    lists.add(bean);
                }
            }
            // The built list replaces whatever activity task list the bean held before.
            teacherCoursesBean.setActivityTaskList(lists);
        }
        return teacherCoursesBean;
    }

    public void getNotification() {
        // professorBody is shared with the workbench, course-content and chart requests; the last
        // starter to assign it before its start call wins.
        professorBody = signForm(new HashMap<>());
        start(REQUEST_NOTICON);
    }

    public void getChartData() {
        // Called from the workbench success callback, so it replaces professorBody with a fresh
        // empty signed form each time the workbench loads.
        professorBody = signForm(new HashMap<String, String>());
        start(REQUEST_CHART_DATA);
    }

    public void getBussinessStatus() {

        // signForm receives null here instead of an empty map.
        bussinessBody = signForm(null);
        start(REQUEST_BUSSINESS_OPEN);
    }

    public void getOrganizationInfo(String organizationId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", organizationId);
        // The id goes out under the key "id"; a null organizationId is put into the map as is.
        organizationBody = signForm(map);
        start(REQUEST_ORGANIZATION_INFO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then each id in this list is stopped one by one.
        stop(REQUEST_COURSE_CONTENT);
        stop(REQUEST_MANAGER_INDEX);
        stop(REQUEST_ORGANIZATION_INFO);
        stop(REQUEST_NOTICON);
        stop(REQUEST_BUSSINESS_OPEN);
        LogUtil.i("ManagerTeacher", "onDestroy TeacherPrensenter ");
    }

    /**
     * @param type 签到类型 ：common、avoid、position、qrcodePosition、groupPosition
     */
    public String getSignType(String type) {
        // An empty, null or unrecognised type falls through to the empty string; for example
        // "avoid" returns the QR-code sign-in label and "groupPosition" the group location sign-in
        // label.
        String signType = "";
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "common":
                    signType = "普通签到";
                    break;
                case "avoid":
                    signType = "二维码签到";
                    break;
                case "position":
                    signType = "位置签到";
                    break;
                case "qrcodePosition":
                    signType = "二维码定位签到";
                    break;
                case "groupPosition":
                    signType = "分组位置签到";
                    break;
            }
        }
        return signType;
    }

    private String courseId;

    public void getLiveStatus(String courseId) {
        // courseId is kept in a field and also sent as the request parameter in addressBody.
        this.courseId = courseId;
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        addressBody = signForm(map);
        start(REQUEST_QUERT_LIVINGSTATUS);
    }

    public void getCourseDetail(String courseId) {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        // The body is built here, but the room-status request reads the same courseDetailBody
        // field.
        courseDetailBody = signForm(map);
        start(REQUEST_COURSE_DETAIL);
    }

    private String mainTeacherId;
    private String roomCode;

    public void getRoomStatus(String mainTeacherId, String roomCode) {
        // Both values are stored so the room-status callback can pass them to forwardLivingRoom;
        // only roomCode is sent in the request.
        this.mainTeacherId = mainTeacherId;
        this.roomCode = roomCode;
        Map<String, String> map = new HashMap<>();
        map.put("roomCode", roomCode);
        courseDetailBody = signForm(map);
        start(REQUEST_ROOM_STATUS);
    }


    public static int getCourseBg(int position) {
        // -1 selects the live background, 1 to 9 map in reverse order to class9 down to class1,
        // and any other value, including 0 or 10, falls back to class9, the same as 1. For
        // example, position 3 gives class7.
        int backgroundRes = R.mipmap.bj_home_class_live;
        if (position == -1) {
            backgroundRes = R.mipmap.bj_home_class_live;
        } else if (position == 1) {
            backgroundRes = R.mipmap.bj_managerhome_class9;
        } else if (position == 2) {
            backgroundRes = R.mipmap.bj_managerhome_class8;
        } else if (position == 3) {
            backgroundRes = R.mipmap.bj_managerhome_class7;
        } else if (position == 4) {
            backgroundRes = R.mipmap.bj_managerhome_class6;
        } else if (position == 5) {
            backgroundRes = R.mipmap.bj_managerhome_class5;
        } else if (position == 6) {
            backgroundRes = R.mipmap.bj_managerhome_class4;
        } else if (position == 7) {
            backgroundRes = R.mipmap.bj_managerhome_class3;
        } else if (position == 8) {
            backgroundRes = R.mipmap.bj_managerhome_class2;
        } else if (position == 9) {
            backgroundRes = R.mipmap.bj_managerhome_class1;
        } else {
            backgroundRes = R.mipmap.bj_managerhome_class9;
        }
        return backgroundRes;
    }

}
