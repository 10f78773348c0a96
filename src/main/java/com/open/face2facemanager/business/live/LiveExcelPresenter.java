/*
 * Fetches live-class statistics for one room, turns each response into a numbered chart section
 * for LiveExcelActivity, and can save the rendered list as an image to share. Five request
 * factories are registered in onCreate under the REQUEST_ ids. requestRemoteData sets the roomCode
 * form and fromMulti, then starts four of them; classRoomProcessUsing sets the room code and start
 * index, then starts the fifth. Each callback stores a LiveExcelBean in beanMap under a fixed key
 * and calls initData. initData rebuilds the adapter list from keys 1 to 9 in key order, so
 * sections keep their place whatever order the responses arrive in.
 */
package com.open.face2facemanager.business.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.StorageUtils;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.AbnormalStudents;
import com.open.face2facemanager.factory.bean.ChartBasic;
import com.open.face2facemanager.factory.bean.ChartBasicResult;
import com.open.face2facemanager.factory.bean.ChartCountResult;
import com.open.face2facemanager.factory.bean.ChartDiscussBean;
import com.open.face2facemanager.factory.bean.ChartOnline;
import com.open.face2facemanager.factory.bean.ChartOverView;
import com.open.face2facemanager.factory.bean.ChartOverall;
import com.open.face2facemanager.factory.bean.ChartWordCloudBean;
import com.open.face2facemanager.factory.bean.CurveChartActivityExcelBean;
import com.open.face2facemanager.factory.bean.CurveChartClassExcelBean;
import com.renvavik.bmw.utils.snapshot.RecyclerViewSnapShotKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class LiveExcelPresenter extends BasePresenter<LiveExcelActivity> {

    /**
     * Target file for the shared image, built as the cache directory path followed directly by
     * liveExcel.jpg. It is set in onCreate and rebuilt in initData only if it is empty.
     */
    private String liveExcelPath ;
    /**
     * Selects the Mulit/Multi endpoint variants; each factory reads it when its request runs, so
     * it must be set before start is called.
     */
    private boolean fromMulti;
    /**
     * Request ids passed to both restartableFirst and start; each id pairs one endpoint factory
     * with its callback.
     */
    private final int REQUEST_KEY_WORDS = 1;
    private final int REQUEST_BASIC = 2;
    private final int REQUEST_STATISTICS = 3;
    private final int REQUEST_CLASSROOMPROCESSUSING = 4;
    private final int REQUEST_ABNORMAL_STUDENTS= 5;
    /**
     * Signed form holding roomCode, shared by the four form-based requests; classRoomProcessUsing
     * rebuilds it with the same single key.
     */
    private FormBody formBody;
    private int studentNum;
    /**
     * Maps a section key to its chart data, and the keys fix the display order: 1 basic, 2
     * overview, 3 overall, 4 classroom process, 5 word cloud, 6 activity, 7 online, 8 discuss, 9
     * abnormal students. A later response for the same key replaces the earlier bean.
     */
    private Map<Integer,LiveExcelBean> beanMap ;
    /**
     * Reused list handed to the adapter; initData clears and refills it rather than allocating a
     * new one.
     */
    private List<LiveExcelBean> liveExcelBeanList;

    /**
     * Start index sent with the classroom-process request; it also decides whether an empty first
     * page still becomes a section.
     */
    public int next = 0;
    /**
     * Room code for the classroom-process request, which passes it directly instead of using
     * formBody.
     */
    private String rommCode;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        liveExcelPath = StorageUtils.getCacheDirectory(TApplication.getInstance()).getPath()+"liveExcel.jpg";

        beanMap = new HashMap<>();
        restartableFirst(REQUEST_KEY_WORDS, new Func0<Observable<OpenResponse<ChartWordCloudBean>>>() {
            @Override
            public Observable<OpenResponse<ChartWordCloudBean>> call() {
                if(fromMulti){
                    return TApplication.getServerAPI().discussKeywordsMulit(formBody);
                }
                return TApplication.getServerAPI().discussKeywords(formBody);
            }
        }, new NetCallBack<LiveExcelActivity, ChartWordCloudBean>() {
            @Override
            public void callBack(LiveExcelActivity view, ChartWordCloudBean chartWordCloudBean) {
                if (chartWordCloudBean != null ) {
                    // The word-cloud section is stored as key 5 only when discussKeywords is
                    // present; otherwise this response does not rebuild the list.
                    if (chartWordCloudBean.discussKeywords !=null) {
                        setChartWordCloudInfo(chartWordCloudBean);
                        initData();
                    }
                }
            }
        },new BaseToastNetError());
        restartableFirst(REQUEST_BASIC, new Func0<Observable<OpenResponse<ChartBasicResult>>>() {
            @Override
            public Observable<OpenResponse<ChartBasicResult>> call() {
                if(fromMulti){
                    return TApplication.getServerAPI().statisticBasicMulit(formBody);
                }
                return TApplication.getServerAPI().statisticBasic(formBody);
            }
        }, new NetCallBack<LiveExcelActivity, ChartBasicResult>() {
            @Override
            public void callBack(LiveExcelActivity view, ChartBasicResult chartBasicResult) {
                if (chartBasicResult != null ) {
                    if(chartBasicResult.basic != null) {
                        setChartBasic(chartBasicResult.basic);
                    }else{
                        // A missing basic block is reported to the view with the server message,
                        // but overview and overall are still stored and the list is still rebuilt.
                        view.setResultNull(chartBasicResult.message);
                    }
                    if(chartBasicResult.overview != null) {
                        setChartOverView(chartBasicResult.overview);
                    }
                    if(chartBasicResult.overall != null) {
                        setChartOverall(chartBasicResult.overall);
                    }
                    initData();
                }
            }
        },new BaseToastNetError());
        restartableFirst(REQUEST_STATISTICS, new Func0<Observable<OpenResponse<ChartCountResult>>>() {
            @Override
            public Observable<OpenResponse<ChartCountResult>> call() {
                if(fromMulti){
                    return TApplication.getServerAPI().statisticCountMulit(formBody);
                }
                return TApplication.getServerAPI().statisticCount(formBody);
            }
        }, new NetCallBack<LiveExcelActivity, ChartCountResult>() {
            @Override
            public void callBack(LiveExcelActivity view, ChartCountResult chartCountResult) {
                if (chartCountResult != null ) {
                    if(chartCountResult.activity != null) {
                        setActivityExcelInfo(chartCountResult.activity);
                    }
                    if(chartCountResult.online != null) {
                        setOnlineExcelInfo(chartCountResult.online);
                    }
                    if(chartCountResult.discuss != null) {
                        setDiscussExcelInfo(chartCountResult.discuss);
                    }
                    initData();
                }
            }
        },new BaseToastNetError());
        // Unlike the other requests, this one calls the API with next and rommCode, so fromMulti
        // and formBody play no part in it.
        restartableFirst(REQUEST_CLASSROOMPROCESSUSING, new Func0<Observable<OpenResponse<CurveChartClassExcelBean>>>() {
            @Override
            public Observable<OpenResponse<CurveChartClassExcelBean>> call() {
                return TApplication.getServerAPI().classRoomProcessUsing(next,rommCode);
            }
        }, new NetCallBack<LiveExcelActivity, CurveChartClassExcelBean>() {
            @Override
            public void callBack(LiveExcelActivity view,CurveChartClassExcelBean dataResult) {
              if(dataResult!=null) {
                  setClassRoomProcessInfo(dataResult);
                  initData();
              }
            }
        },new BaseToastNetError());
        restartableFirst(REQUEST_ABNORMAL_STUDENTS, new Func0<Observable<OpenResponse<AbnormalStudents>>>() {
            @Override
            public Observable<OpenResponse<AbnormalStudents>> call() {
                if(fromMulti){
                    return TApplication.getServerAPI().outstandingAbnormalStudentsMulti(formBody);
                }
                return TApplication.getServerAPI().outstandingAbnormalStudents(formBody);
            }
        }, new NetCallBack<LiveExcelActivity, AbnormalStudents>() {
            @Override
            public void callBack(LiveExcelActivity view, AbnormalStudents chartOutstandingStudentResult) {
                // setAbnormalStudentsInfo filters the list; an empty list leaves key 9 untouched,
                // but initData still runs.
                if (chartOutstandingStudentResult != null ) {
                    setAbnormalStudentsInfo(chartOutstandingStudentResult.getAbnormalStudents());
                    initData();
                }
            }
        },new BaseToastNetError());

    }

    /**
     * Notifies the view first, then walks keys 1 to 9 in order and skips absent ones. With keys 1,
     * 5 and 9 present, the adapter gets three items in that order.
     */
    private void initData() {
        // Falls back to the view as the context when the path from onCreate is empty.
        if(TextUtils.isEmpty(liveExcelPath)) {
            liveExcelPath = StorageUtils.getCacheDirectory(getView()).getPath()+"liveExcel.jpg";
        }
        getView().dataSetResult();
        if(liveExcelBeanList ==null) {
            liveExcelBeanList =new ArrayList<>();
        }else{
            liveExcelBeanList.clear();
        }
        for(int indexSection =1;indexSection<10 ;indexSection++) {
            LiveExcelBean liveExcelBean = beanMap.get(indexSection);
            if (liveExcelBean != null) {
                liveExcelBeanList.add(liveExcelBean);
            }
        }
        getView().setAdapter(liveExcelBeanList);
    }


    private void setChartWordCloudInfo(ChartWordCloudBean chartWordCloudBean) {
        LiveExcelBean liveExcelBean = new LiveExcelBean();
        liveExcelBean.setData(chartWordCloudBean);
        beanMap.put(5,liveExcelBean);


    }


    private void setChartOverall(ChartOverall chartOverall) {
        LiveExcelBean liveExcelBean = new LiveExcelBean();
        liveExcelBean.setData(chartOverall);
        beanMap.put(3,liveExcelBean);
    }


    private void setDiscussExcelInfo(ChartDiscussBean chartDiscuss) {
        LiveExcelBean liveExcelBean = new LiveExcelBean();
        liveExcelBean.setData(chartDiscuss);
        beanMap.put(8,liveExcelBean);
    }


    private void setOnlineExcelInfo(ChartOnline historyData) {
        LiveExcelBean liveExcelBean = new LiveExcelBean();
        liveExcelBean.setData(historyData);
        beanMap.put(7,liveExcelBean);
    }


    private void setChartBasic(ChartBasic chartBasic) {
        LiveExcelBean liveExcelBean =new LiveExcelBean();
        liveExcelBean.setData(chartBasic);
        // Keeps studentsCount in addition to storing the basic section as key 1.
        this.studentNum = chartBasic.studentsCount;
        beanMap.put(1,liveExcelBean);


    }


    /**
     * Dismisses the loading dialog, then stores key 4 only if next is non-zero or the live online
     * list has at least one entry. With next 0 and an empty online list nothing is stored, any
     * earlier key 4 stays, and the returned bean carries no data. When the section is stored, the
     * list is rebuilt here as well as in the callback.
     */
    private LiveExcelBean setClassRoomProcessInfo(CurveChartClassExcelBean curveChartClassExcelBean) {
        DialogManager.getInstance().dismissNetLoadingView();
        LiveExcelBean liveExcelBean =new LiveExcelBean();
        if(this.next!=0 ||(curveChartClassExcelBean.getLive()!=null &&curveChartClassExcelBean.getLive().getOnline()!=null &&curveChartClassExcelBean.getLive().getOnline().size()>0)){
            liveExcelBean.setData(curveChartClassExcelBean);
            beanMap.put(4,liveExcelBean);
            initData();
        }
        return  liveExcelBean;
    }




    /**
     * Stores key 9 only for a non-null, non-empty list, wrapped in a fresh AbnormalStudents.
     */
    private void setAbnormalStudentsInfo( List<AbnormalStudents.AbnormalStudentsInfo> abnormalStudentsInfoList) {
        if(abnormalStudentsInfoList!=null && abnormalStudentsInfoList.size()>0){
            LiveExcelBean liveExcelBean =new LiveExcelBean();
            AbnormalStudents abnormalStudents = new AbnormalStudents();
            abnormalStudents.setAbnormalStudents(abnormalStudentsInfoList);
            liveExcelBean.setData(abnormalStudents);
            beanMap.put(9,liveExcelBean);
        }
    }


    /**
     * Wraps the activity rows in a new CurveChartActivityExcelBean stored as key 6.
     */
    private void setActivityExcelInfo(List<CurveChartActivityExcelBean.CurveChartActivityExcelInfo> taskRealtimes) {
        LiveExcelBean liveExcelBean = new LiveExcelBean();
        CurveChartActivityExcelBean curveChartActivityExcelBean = new CurveChartActivityExcelBean();
        curveChartActivityExcelBean.setActivity(taskRealtimes);
        liveExcelBean.setData(curveChartActivityExcelBean);
        beanMap.put(6,liveExcelBean);


    }


    /**
     * The attend, discuss and online rows set their percent on the matching ChartOverView field,
     * and other types are ignored. A repeated type keeps its last percent. The caller has already
     * checked that the list is not null.
     */
    private void setChartOverView(List<AbnormalStudents.AbnormalStudentsInfo> abnormalStudentsInfoList) {
        LiveExcelBean  liveExcelBean = new LiveExcelBean();
        ChartOverView chartOverView = new ChartOverView();
        for(AbnormalStudents.AbnormalStudentsInfo info:abnormalStudentsInfoList){
            switch (info.getType()){
                case "attend":
                    chartOverView.setAttend(info.getPercent());
                    break;
                case "discuss":
                    chartOverView.setDiscuss(info.getPercent());
                    break;
                case "online":
                    chartOverView.setOnlineAvg(info.getPercent());
                    break;
            }
        }
        liveExcelBean.setData(chartOverView);
        beanMap.put(2,liveExcelBean);
    }


    /**
     * fromMulti and formBody are assigned before any start call because each factory reads them
     * when it runs.
     */
    public void requestRemoteData(String roomCode,boolean fromMulti) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("roomCode", roomCode);
        this.fromMulti = fromMulti;
        formBody = super.signForm(map);
        start(REQUEST_BASIC);
        start(REQUEST_KEY_WORDS);
        start(REQUEST_STATISTICS);
        start(REQUEST_ABNORMAL_STUDENTS);

    }

    /**
     * next and rommCode are stored before start because the factory reads these fields.
     */
    public void classRoomProcessUsing(String rommCode, int startIndex) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("roomCode", rommCode);
        this.rommCode = rommCode;
        this.next = startIndex;
        formBody = super.signForm(map);
        start(REQUEST_CLASSROOMPROCESSUSING);

    }
    /**
     * The RecyclerView is captured as one bitmap before the background step. It is written to
     * liveExcelPath on the io scheduler, and back on the main thread ExcelShareActivity opens with
     * the path under params1. The loading dialog shown here is dismissed on both success and
     * error.
     */
    public void share(final Context mContext, RecyclerView view) {
        DialogManager.getInstance().showNetLoadingView(mContext,"正在生成长图...");
        final Bitmap bitmap = RecyclerViewSnapShotKt.getRecyclerView(view,false);

        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    // A save failure goes to onError, so no share screen opens.
                    FileUtils.saveBitmap(bitmap, liveExcelPath);
                    // The observer reacts only to onNext and onError.
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(Bitmap savedBitmap) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        Intent intent = new Intent(mContext, ExcelShareActivity.class);
                        intent.putExtra("params1", liveExcelPath);
                        getView().startActivity(intent);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}
