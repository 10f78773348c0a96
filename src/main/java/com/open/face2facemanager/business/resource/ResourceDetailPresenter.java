/*
 * Loads one resource's detail from the server and downloads its PDF file for
 * ResourceDetailActivity. getResourceDetail signs the id into resBody and starts the request that
 * onCreate registers under REQUEST_DETAIL, and that request's result goes to
 * onSuccessSourceDetail. downLoadPDF starts a task through the shared DownloadTaskManager and arms
 * a 35-second timeout that is cancelled once the download starts. It then reports progress, the
 * finished file path or a failure back to the activity. deleteDownloadPDF drops a task that has
 * not finished and clears both download fields.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.downloadhelper.DownloadListener;
import com.face2facelibrary.utils.downloadhelper.DownloadState;
import com.face2facelibrary.utils.downloadhelper.DownloadTask;
import com.face2facelibrary.utils.downloadhelper.DownloadTaskManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ResourceDetailPresenter extends BasePresenter<ResourceDetailActivity> {

    private final String TAG = getClass().getSimpleName();

    private DownloadTaskManager loadManager;
    /**
     * Task from the latest downLoadPDF call; deleteDownloadPDF reads its state to decide whether
     * an unfinished download should be removed.
     */
    private DownloadTask downloadTask;

    /**
     * Id that ties the request registered in onCreate to the start call in getResourceDetail.
     */
    public final int REQUEST_DETAIL = 1;

    /**
     * Signed form body for the detail request; the factory below reads it when the request runs,
     * so it must be set before start(REQUEST_DETAIL).
     */
    public FormBody resBody;

    /**
     * Created anew on each downLoadPDF call to run the start timeout.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registers the detail request under REQUEST_DETAIL: the factory builds the call from
        // resBody, success hands the bean to the activity, and network errors go to a toast
        // handler.
        restartableFirst(REQUEST_DETAIL,
                new Func0<Observable<OpenResponse<ResourceBean>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceBean>> call() {
                        return TApplication.getServerAPI().getResourceDetail(resBody);
                    }
                },
                new NetCallBack<ResourceDetailActivity, ResourceBean>() {
                    @Override
                    public void callBack(ResourceDetailActivity view, ResourceBean resourceTypeTtemEntity) {
                        view.onSuccessSourceDetail(resourceTypeTtemEntity);
                    }

                    @Override
                    public void callBackServerError(ResourceDetailActivity view, OpenResponse openResponse) {
                        super.callBackServerError(view, openResponse);
                        // After the base error handling, status 205 or 900 also closes the screen.
                        if (openResponse.getStatus()== 205 || openResponse.getStatus() == 900){
                            view.finish();
                        }
                    }
                },
                new BaseToastNetError());
    }

    /**
     * 下载PDF资源
     */
    public void downLoadPDF(final ResourceDetailActivity context, String url, final String name, final String filePath) {
        // Shows a small initial progress before any data arrives.
        context.onDownProgress(5);

        // new Handler() binds to the calling thread's Looper, so downLoadPDF must run on a thread
        // that has one, such as the main thread.
        handler = new Handler();
        // Timeout action: fills the progress bar, closes the activity and shows a failure toast,
        // all on the UI thread.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity s) {
                                context.onDownProgress(100);
                                context.finish();
                                s.showToast("下载失败");
                            }
                        });
                    }
                });
            }
        };

        // 35*1000 = 35000 ms, so the timeout runs if onDownloadStart has not fired within 35
        // seconds.
        handler.postDelayed(runnable, 35*1000);

        downloadTask = new DownloadTask(url, name, filePath, "", "", "", "web", "", "");
        loadManager = DownloadTaskManager.getInstance(context);

        // A running task equal to this one is removed first, so the same download is not started
        // twice.
        if (loadManager.existRunningTask(downloadTask))
            loadManager.deleteDownloadTask(downloadTask);

        loadManager.startDownload(downloadTask);

        // The listener is attached after startDownload; every callback updates the activity that
        // was passed in, not a stored view.
        loadManager.registerListener(downloadTask, new DownloadListener() {

            @Override
            public void onDownloadStart() {
                //Start 之后移除超时
                handler.removeCallbacks(runnable);
                Log.e("open", TAG + "-onDownloadStart");
            }

            @Override
            public void onDownloadPause() {
            }

            @Override
            public void onDownloadProgress(int currentLen, int totalLen, int other) {
                // Percent done in double math, e.g. 512 of 2048 bytes gives 25.0, which is cast to
                // 25.
                context.onDownProgress((int)(currentLen * 100.0 / totalLen));
            }

            @Override
            public void onDownloadFinish(final String filepath) {
                // Switches to the UI thread before touching the view, then fills the bar and opens
                // the downloaded file at filepath.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity s) {
                                doInView(new Action1<ResourceDetailActivity>() {
                                    @Override
                                    public void call(ResourceDetailActivity s) {
                                        context.onDownProgress(100);
                                        s.showPDF(filepath);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onDownloadFail() {
                // Same handling as the timeout, with a different toast text.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity s) {
                                context.onDownProgress(100);
                                context.finish();
                                s.showToast("fail-下载失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void onDownloadStop() {
            }
        });
    }

    public void deleteDownloadPDF(){
        // Only an unfinished task is removed; afterwards both fields are null, so a second call
        // does nothing, and a FINISHED task is left in place.
        if (downloadTask!=null && downloadTask.getDownloadState() !=DownloadState.FINISHED) {
            loadManager.deleteDownloadTask(downloadTask);
            downloadTask = null;
            loadManager = null;
        }
    }

    /**
     * 获取资源详情
     *
     * @param resourceId
     */
    public void getResourceDetail(long resourceId) {
        // e.g. resourceId 42 becomes {resourceId=42}, which is signed into resBody before the
        // registered request is started.
        Map<String, String> params = new HashMap<>();
        params.put("resourceId", String.valueOf(resourceId));
        resBody = signForm(params);
        start(REQUEST_DETAIL);
    }

}
