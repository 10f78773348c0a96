/*
 * Drives the network requests of the homework detail screen. onCreate registers one restartable
 * request per id, and each pairs an API call with callbacks that push results into the attached
 * WorkActivity. The public request methods first store a multipart or signed form body in a field
 * and then call start with the matching id. The registered factory reads that field when it runs,
 * so the body must be assigned before start. Several ids share the same body field, and
 * loadMoreDefault must be assigned by the caller before paged lists are requested or the presenter
 * is destroyed.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.work.HomeWorkUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WorkPresenter extends BasePresenter<WorkActivity> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Paging helper supplied from outside. getHomeworkList and reqRebutHomeworkList read its
     * pagerAble, and onDestroy dereferences it, so it must be set before either runs.
     */
    public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;

    /**
     * Ids passed to start. Each value keys one registration in onCreate, for example
     * REQUEST_REGIST fetches the user list and REQUEST_KAIFANG sends the open status from
     * updateActivityOpenStatus.
     */
    public final int REQUEST_LIST        = 2;
    public final int REQUEST_DELETE      = 3;
    public final int REQUEST_UPDATE      = 4;
    public final int REQUEST_WORK_DETAIL = 5;
    public final int REQUEST_REGIST      = 1;
    public final int REQUEST_REMIND      = 6;
    public final int REQUEST_SMS_REMIND  = 8;
    public final int REQUEST_KAIFANG     = 7;
    public final int REQUEST_REBUT_LIST  = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //带分页
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<HomeworkList>>>() {
            @Override
            public Observable<OpenResponse<HomeworkList>> call() {
                // The factory reads the body field at the moment it runs, so the parameters sent
                // are whatever the last request method stored there.
                return TApplication.getServerAPI().getHomeworkList(body);
            }
        }, new NetCallBack<WorkActivity, HomeworkList>() {
            @Override
            public void callBack(WorkActivity workActivity, HomeworkList list) {
                // A response whose content is null is ignored, so the previous list stays on
                // screen instead of being cleared.
                if (list.getContent() != null) {
                    homeWorkList = list.getContent();
                    workActivity.updateList();
                }
            }
        }, new BaseToastNetError());
        //带分页
        restartableFirst(REQUEST_REBUT_LIST, new Func0<Observable<OpenResponse<HomeworkList>>>() {
            @Override
            public Observable<OpenResponse<HomeworkList>> call() {
                return TApplication.getServerAPI().getRebutteHomeworkList(body);
            }
        }, new NetCallBack<WorkActivity, HomeworkList>() {
            @Override
            public void callBack(WorkActivity workActivity, HomeworkList list) {
                // Same rule as the main list: a null content keeps the earlier rebutted list and
                // skips the refresh.
                if (list.getContent() != null) {
                    rebutHomeWorkList = list.getContent();
                    workActivity.updateList();
                }
            }
        }, new BaseToastNetError());

        //获取活动详情
        restartableFirst(REQUEST_WORK_DETAIL, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanById(body);
            }
        }, new NetCallBack<WorkActivity, ActivityBean>() {
            // The loading dialog is dismissed on every path of this request (data, full response,
            // server error and network error), so it closes however the request ends.
            @Override
            public void callBack(WorkActivity activity, ActivityBean fileComment) {
                DialogManager.getInstance().dismissNetLoadingView();
            }

            @Override
            public void callBackResponse(WorkActivity activity, OpenResponse<ActivityBean> response) {
                super.callBackResponse(activity, response);
                DialogManager.getInstance().dismissNetLoadingView();
                // The header is built from the whole response rather than from the unwrapped bean
                // passed to callBack.
                activity.showHeadView(response);
            }

            @Override
            public void callBackServerError(WorkActivity activity, OpenResponse workbean) {
                super.callBackServerError(activity, workbean);
                DialogManager.getInstance().dismissNetLoadingView();
                //状态为205或900时关闭页面
                if (workbean.getStatus() == 205 || workbean.getStatus() == 900)
                    activity.finish();
            }
        }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity activity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
        //删除作业
        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().deleteActiveById(body);
            }
        }, new NetCompleteBack<WorkActivity>() {
            @Override
            public void onComplete(WorkActivity activity, OpenResponse stringOpenResponse) {
                // Flags the list screen to reload, then hands result code 789 to the caller before
                // going back.
                WorkListActivity.REFRESH_LIST = true;
                activity.setResult(789);
                activity.doBack();
            }
        }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<HomeWorkUser>>>>() {
            @Override
            public Observable<OpenResponse<List<HomeWorkUser>>> call() {
                // Reads submitListBody, which getList fills with the activity id and the done
                // filter.
                return TApplication.getServerAPI().getHomeworkUserList(submitListBody);
            }
        }, new NetCallBack<WorkActivity, List<HomeWorkUser>>() {
            @Override
            public void callBack(WorkActivity activity, List<HomeWorkUser> list1) {
                // The user list goes straight to setUnfinishList without a null check, so the
                // activity receives whatever the server returned.
                activity.setUnfinishList(list1);
            }
        }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
        restartableFirst(REQUEST_REMIND, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // remindBody is shared with the SMS reminder below, and both success paths call
                // remindSuccess. Whichever of remind or remindForSms ran last decides its content.
                return TApplication.getServerAPI().remind(remindBody);
            }
        }, new NetCompleteBack<WorkActivity>() {
            @Override
            public void onComplete(WorkActivity activity, OpenResponse stringOpenResponse) {
                activity.remindSuccess();
            }
        }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
        restartableFirst(REQUEST_SMS_REMIND, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().remindSMS(remindBody);
            }
        }, new NetCompleteBack<WorkActivity>() {
            @Override
            public void onComplete(WorkActivity activity, OpenResponse stringOpenResponse) {
                activity.remindSuccess();
            }
        }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
        restartableFirst(REQUEST_KAIFANG, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().updateActivityOpenStatus(kaifangBody);
            }
        }, new NetCompleteBack<WorkActivity>() {
            @Override
            public void onComplete(WorkActivity activity, OpenResponse stringOpenResponse) {
                // Runs only on a completed response; a failure leaves the displayed open status
                // unchanged and shows the default error handling.
                activity.changeKaiFangStatus();
            }
        }, new BaseToastNetError<WorkActivity>() {
            @Override
            public void call(WorkActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }

    /**
     * Written by the public methods below and read by the factories in onCreate. The single
     * multipart body serves the list, rebutted list, detail, delete and update requests.
     */
    private MultipartBody body;
    private FormBody  submitListBody;
    private FormBody  remindBody;
    private FormBody  kaifangBody;
    /**
     * Last lists delivered by the list callbacks. They stay null until a response with non-null
     * content arrives, so callers of the getters must handle null.
     */
    private List<HomeworkBean> homeWorkList;
    private List<HomeworkBean> rebutHomeWorkList;

    public List<HomeworkBean> getHomeWorkList() {
        return homeWorkList;
    }

    public List<HomeworkBean> getRebutHomeWorkList() {
        return rebutHomeWorkList;
    }

    public void getWorkDetail(String activityID, String courseID) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityID);
        // String.valueOf keeps the course id as is, except that a null id is sent as the text
        // "null".
        builder.addFormDataPart("courseId", String.valueOf(courseID));
        body = builder.build();
        start(REQUEST_WORK_DETAIL);
    }

    public void getHomeworkList(String activeid, String courseid) {
        // Paging parameters come from loadMoreDefault.pagerAble, so a page change made there is
        // picked up on the next call.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId", activeid);
        builder.addFormDataPart("courseId", courseid);
        body = builder.build();
        start(REQUEST_LIST);
        // The rebutted list is requested with the same activity and course ids. body is rebuilt
        // with identical fields right after the main list is started.
        reqRebutHomeworkList(activeid,courseid);
    }

    public void reqRebutHomeworkList(String activeid, String courseid) {
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId", activeid);
        builder.addFormDataPart("courseId", courseid);
        body = builder.build();
        start(REQUEST_REBUT_LIST);
    }

    public void deleteWork(String activityid, String courseid) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityid);
        builder.addFormDataPart("courseId", courseid);
        body = builder.build();
        start(REQUEST_DELETE);
    }

    public void updateWork() {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("", "");
        builder.addFormDataPart("", "");
        body = builder.build();
        start(REQUEST_UPDATE);
    }

    /**
     * done is sent as decimal text, for example 1 becomes "1", and the map is signed through
     * signForm before being stored.
     */
    public void getList(String activityId, int done) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("done", String.valueOf(done));
        submitListBody = signForm(map);
        start(REQUEST_REGIST);
    }

    public void remind(String activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        remindBody = signForm(map);
        start(REQUEST_REMIND);
    }

    /**
     * Same parameters as remind; only the server endpoint differs.
     */
    public void remindForSms(String activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        remindBody = signForm(map);
        start(REQUEST_SMS_REMIND);
    }

    /**
     * open is passed through as the status value without any conversion.
     */
    public void updateActivityOpenStatus(String open, String activityId) {
        Map<String, String> map = new HashMap<>();
        map.put("status", open);
        map.put("activityId", activityId);
        kaifangBody = signForm(map);
        start(REQUEST_KAIFANG);
    }


    //选中第一个标签并显示其内容，取消另外两个标签并隐藏其内容
    public void changeUI(TextView tv1, View content1, TextView tv2, View content2, TextView tv3, View content3) {
        tv1.setSelected(true);
        tv1.setTextSize(16);
        tv1.getPaint().setFakeBoldText(true);
        content1.setVisibility(View.VISIBLE);

        tv2.setSelected(false);
        tv2.getPaint().setFakeBoldText(false);
        tv2.setTextSize(15);
        content2.setVisibility(View.GONE);

        tv3.setSelected(false);
        tv3.getPaint().setFakeBoldText(false);
        tv3.setTextSize(15);
        content3.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the load-more handler before dropping the reference. If loadMoreDefault was never
        // assigned, this line throws a NullPointerException.
        loadMoreDefault.setLoadMoreHandler(null);
        loadMoreDefault = null;
    }
}
