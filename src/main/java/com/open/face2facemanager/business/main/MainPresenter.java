/*
 * Fetches the course list and then the new-homework status for MainFragment, using two restartable
 * requests. getCoursesList builds a body and starts REQUEST_REGIST. Its callback stores the
 * result, shows it, and calls getHomeWorkNew, which gathers homework ids and starts
 * REQUEST_HOMEWORKSTATUS; that request's map goes to updateMap. The request bodies sit in fields
 * that the factories read when the request starts, so each must be set before its start call.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.courses.CoursesListBean;
import com.open.face2facemanager.helpers.HomeWorkHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MainPresenter extends BasePresenter<MainFragment> {

  /**
   * Ids under which the two requests are registered in onCreate and later started; they must stay
   * distinct.
   */
  public final int REQUEST_REGIST = 2;
  public final int REQUEST_HOMEWORKSTATUS = 3;
  private MultipartBody body;
  private CoursesListBean coursesListBean;
  private FormBody homeworkNewBody; // 查询当前用户 作业列表状态 （是否有新的班级作业等）

  @Override protected void onCreate(Bundle savedState){
    super.onCreate(savedState);
    // restartableFirst only registers the request. It runs when start is called with this id, and
    // the factory reads body at that moment.
    restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<CoursesListBean>>>() {
      @Override public Observable<OpenResponse<CoursesListBean>> call(){
        return TApplication.getServerAPI().getCoursesList(body);
      }
    }, new NetCallBack<MainFragment, CoursesListBean>() {
      @Override public void callBack(MainFragment view, CoursesListBean coursesListBean){
        MainPresenter.this.coursesListBean=coursesListBean;
        view.showCoursesList(coursesListBean);
        // Homework status is queried only after a course list is stored, since getHomeWorkNew
        // walks that list.
        if(MainPresenter.this.coursesListBean!=null){
          getHomeWorkNew();
        }
      }
    }, new BaseToastNetError<MainFragment>(){
            @Override public void call(MainFragment view, Throwable throwable){
                super.call(view,throwable);
            }
    });

    restartableFirst(REQUEST_HOMEWORKSTATUS,new Func0<Observable<OpenResponse<HashMap<String, Integer>>>>() {
        @Override public Observable<OpenResponse<HashMap<String, Integer>>> call(){
            return TApplication.getServerAPI().hasNewHomeWork(homeworkNewBody);
        }
    },new NetCallBack<MainFragment, HashMap<String, Integer>>() {
        @Override public void callBack(MainFragment tMainFragment, HashMap<String, Integer> map){
            tMainFragment.updateMap(map);
        }
    },new BaseToastNetError<>());

  }

  public void getCoursesList(){
    // Rebuilds the body on each call before starting, so the factory sends fresh parameters.
    body=getBuilder().build();
    start(REQUEST_REGIST);
  }

    public void getHomeWorkNew(){
        StringBuilder sb=new StringBuilder();
        StringBuilder orderListsSb=new StringBuilder();
        // For each HOMEWORK activity in every course, appends its id and HomeWorkHelper's stored
        // commit time to two parallel lists in the same order. For example, homework ids 11 and 12
        // give activityIds "11,12" and their two times in the same order.
        for(int i=0;i<coursesListBean.getCourses().size();i++){

            List<ActivityBean> activities=coursesListBean.getCourses().get(i).getActivities();
            if(activities!=null){
                for(int j=0;j<activities.size();j++){
                    if("HOMEWORK".equals(activities.get(j).getType())){
                        sb.append(activities.get(j).getIdentification());
                        sb.append(",");
                        orderListsSb.append(HomeWorkHelper.getCommitWorkTime(activities.get(j).getIdentification()));
                        orderListsSb.append(",");
                    }
                }
            }
        }
        // Drops the trailing comma. With no homework found, both builders stay empty.
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        if(orderListsSb.length()>0){
            orderListsSb.deleteCharAt(orderListsSb.length()-1);
        }

        // Starts the status request only when at least one homework id was found; otherwise the
        // adapter's map is left as it was.
        if(sb.length()>0){
            HashMap<String,String> hasParms=new HashMap<>();
            hasParms.put("activityIds",sb.toString());
            hasParms.put("orderLists",orderListsSb.toString());
            this.homeworkNewBody=signForm(hasParms);
            start(REQUEST_HOMEWORKSTATUS);
        }
    }
}
