package com.open.face2facemanager.business.expert;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.courses.CoursesListBean;
import com.open.face2facemanager.utils.CourseDetailPopupWindowUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Presenter for ExpertFragment. Each request id is registered once here, and its factory reads a
 * body field only when the request runs. So every public method assigns its field first and then
 * calls start with the matching id.
 */
public class ExpertPresenter extends BasePresenter<ExpertFragment> {

    /**
     * 是否请求中
     */
    private boolean isNetLoading;

    public final int REQUEST_COURSE_CONTENT = 6;
    public final int REQUEST_COURSE_LIST = 7;
    public final int REQUEST_PROFESSOR_INDEX = 8;
    public final int REQUEST_ORGANIZATION_INFO = 11;
    public final int REQUEST_NOTICON = 111;//获取系统公告

    private MultipartBody body;

    private FormBody professorBody;
    private FormBody notionBody;
    private FormBody organizationBody;

    public boolean isNetLoading() {
        return isNetLoading;
    }

    public void setNetLoading(boolean netLoading) {
        isNetLoading = netLoading;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // On failure the fragment shows its no-data view instead of the course list.
        restartableFirst(REQUEST_COURSE_LIST,
                new Func0<Observable<OpenResponse<CoursesListBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesListBean>> call() {
                        return TApplication.getServerAPI().getCoursesForExpert(body);
                    }
                },
                new NetCallBack<ExpertFragment,CoursesListBean>() {
                    @Override
                    public void callBack(ExpertFragment fragment, CoursesListBean coursesListBean) {
                        fragment.onSuccess(coursesListBean);
              }
                },
                new BaseToastNetError<ExpertFragment>(){
                    @Override
                    public void call(ExpertFragment view, Throwable throwable) {
                        view.showNoDataView();
                    }
                }
        );

        // Shares professorBody with REQUEST_PROFESSOR_INDEX, so the body used is whichever
        // signForm result was assigned last. The loading flag is cleared on both success and
        // error, so another detail request can follow either outcome.
        restartableFirst(REQUEST_COURSE_CONTENT,
                new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        return TApplication.getServerAPI().getCourseContent(professorBody);
                    }
                },
                new NetCallBack<ExpertFragment,CoursesBean>() {
                    @Override
                    public void callBack(ExpertFragment fragment, CoursesBean coursesBean) {
                        // The popup is anchored on the fragment's base_tv view.
                        CourseDetailPopupWindowUtils.showCourseDetail(fragment.getActivity(),fragment.findViewById(R.id.base_tv),coursesBean);
                        setNetLoading(false);
                    }
                },
                new BaseToastNetError<ExpertFragment>(){
                    @Override
                    public void call(ExpertFragment view, Throwable throwable) {
                        setNetLoading(false);
                    }
                }
        );

        // The error override is empty, so the fragment gets no callback when the notification
        // request fails.
        restartableFirst(REQUEST_NOTICON,
                new Func0<Observable<OpenResponse<String>>>() {
                    @Override
                    public Observable<OpenResponse<String>> call() {
                        return TApplication.getServerAPI().getNotification(notionBody);
                    }
                },
                new NetCallBack<ExpertFragment,String>() {
                    @Override
                    public void callBack(ExpertFragment fragment, String coursesBean) {
                        fragment.showNotification(coursesBean);
                    }
                },
                new BaseToastNetError<ExpertFragment>(){
                    @Override
                    public void call(ExpertFragment view, Throwable throwable) {

                    }
                }
        );

        // On success the fragment gets the list and the application stores the system-banned flag
        // from the same payload.
        restartableFirst(REQUEST_PROFESSOR_INDEX,
                new Func0<Observable<OpenResponse<CoursesListBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesListBean>> call() {
                        return TApplication.getServerAPI().getProfessorIndex(professorBody);
                    }
                },
                new NetCallBack<ExpertFragment,CoursesListBean>() {
                    @Override
                    public void callBack(ExpertFragment fragment, CoursesListBean coursesBeans) {
                        fragment.onSuccess(coursesBeans);
                        TApplication.getInstance().setSystemBanned(coursesBeans.getSystemBanned());
                    }

                    /**
                     * 获取服务器当前时间
                     */
                    @Override
                    public void callBackResponse(ExpertFragment fragment, OpenResponse<CoursesListBean> response) {
                        // The base handling runs first. The server time is then taken from the
                        // response envelope, and a null response leaves it unchanged.
                        super.callBackResponse(fragment, response);
                        if(response!=null){
                            TApplication.getInstance().setServceTime(response.getTime());
                        }
                    }
                },
                new BaseToastNetError<ExpertFragment>(){
                    @Override
                    public void call(ExpertFragment fragment, Throwable throwable) {
                        fragment.showNoDataView();

                    }
                }
        );

        restartableFirst(REQUEST_ORGANIZATION_INFO,
                new Func0<Observable<OpenResponse<OrganizationBean>>>() {
                    @Override
                    public Observable<OpenResponse<OrganizationBean>> call() {
                        return TApplication.getServerAPI().getOrganizationInfo(organizationBody);
                    }
                },
                new NetCallBack<ExpertFragment,OrganizationBean>() {
                    @Override
                    public void callBack(ExpertFragment fragment, OrganizationBean data) {
                        fragment.onOrganizationSuccess(data);
                    }
                },
                new BaseToastNetError<ExpertFragment>(){
                    @Override
                    public void call(ExpertFragment fragment, Throwable throwable) {

                    }
                }
        );

    }
    /**
     * 获取专家系统课
     */
    public void getProfessorIndex(){
        Map<String,String> map =new HashMap<String, String>();
        // Assigned before start because the registered factory reads professorBody when the
        // request runs.
        professorBody=signForm(map);
        start(REQUEST_PROFESSOR_INDEX);

    }

    public void getGroupNewMsg(String groupId){
        TimImUtils timImUtils = TimImUtils.INSTANCE;
        timImUtils.getConversation(groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                // The callback can arrive after the fragment has lost its view or activity, and
                // then nothing is shown.
                if(getView()==null || getView().getActivity()==null){
                   return;
                }
                // Views are only touched on the UI thread.
                getView().getActivity().runOnUiThread(()->{
                    // A null conversation counts the same as zero unread messages.
                    if(v2TIMConversation!=null && v2TIMConversation.getUnreadCount()>0){
                        // 0 and 8 are the values of View.VISIBLE and View.GONE.
                        getView().showNewGroupMsg(0);
                    }else{
                        getView().showNewGroupMsg(8);
                    }
                });
            }

            // Errors are ignored, so the indicator keeps its previous state.
            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public void getTemplate(CoursesBean coursesBean){
        Map<String,String> map =new HashMap<String, String>();
        map.put("courseId",coursesBean.getIdentification()+"");
        // Overwrites the body used by the professor index request with one that carries courseId.
        professorBody=signForm(map);
        start(REQUEST_COURSE_CONTENT);
    }


    /**
     * 获取系统通知
     */
    public void getNotification(){
        Map<String,String> map =new HashMap<String, String>();
        notionBody=signForm(map);
        start(REQUEST_NOTICON);

    }
    /**
     * 获取机构信息
     */
    public void getOrganizationInfo(String id){
        Map<String,String> map =new HashMap<>();
        map.put("id",id);
        organizationBody=signForm(map);
        start(REQUEST_ORGANIZATION_INFO);

    }

    /**
     * 获取课程的背景图片
     */
    public int getCourseBg(int category){
        // -1 maps to the live background. Categories 1 to 9 map in reverse, so 3 gives class7 (10
        // - 3). Any other value falls back to class9, the same as category 1.
        if(category==-1){
            return R.mipmap.bj_home_class_live;
        }else if(category==1){
            return R.mipmap.bj_managerhome_class9;
        }else if(category==2){
            return R.mipmap.bj_managerhome_class8;
        }else if(category==3){
            return R.mipmap.bj_managerhome_class7;
        }else if(category==4){
            return R.mipmap.bj_managerhome_class6;

        }else if(category==5){
            return R.mipmap.bj_managerhome_class5;
        }
        else if(category==6){
            return R.mipmap.bj_managerhome_class4;
        }
        else if(category==7){
            return R.mipmap.bj_managerhome_class3;
        }
        else if(category==8){
            return R.mipmap.bj_managerhome_class2;
        }
        else if(category==9){
            return R.mipmap.bj_managerhome_class1;
        }
        else {
            return R.mipmap.bj_managerhome_class9;
        }
    }
}
