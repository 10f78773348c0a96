/*
 * Shows a changing sign-in QR code for one sign task, with a live signer count, a countdown to the
 * end time and an animated strip of the latest signers. The presenter's reply reaches
 * setDynamicSignData, which fixes the base URL, counts and end time, starts the countdown and
 * creates the WebSocket manager. Once connected, socketRunnable ticks every 4 s: it rebuilds the
 * code from an estimated server clock, and asks the server for its time on the first tick and
 * again once three refreshes have passed since the last reply. Incoming socket texts resync that
 * clock, move the end time, close the screen when the task is deleted, or carry a new signer as
 * JSON. QR bitmaps are built on a one-thread executor and swapped into the ImageView on the main
 * thread, where the previous bitmap is then recycled.
 */
package com.open.face2facemanager.business.sign;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.QRCode;
import com.google.gson.Gson;
import com.open.face2facecommon.factory.eventbus.DynamicBackBus;
import com.open.face2facecommon.factory.sign.DynamicSignBean;
import com.open.face2facecommon.factory.sign.LastSignUser;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facecommon.sign.HorizontalTransitionLayout;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.websocket.ErrorResponse;
import com.open.face2facemanager.websocket.Response;
import com.open.face2facemanager.websocket.SocketListener;
import com.open.face2facemanager.websocket.WebSocketConnectManager;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(DynamicSignPresenter.class)
public class DynamicSignCodeActivity extends BaseActivity<DynamicSignPresenter> implements SocketListener {

    private Gson gson = new Gson();
    private HorizontalTransitionLayout mTemperatureView;
    private TextView mWhoisnext;
    private TextView mGongxini;
    private RelativeLayout mCodeLayout;
    private ImageView mImgCode;
    private TextView mSignCountTv;
    private TextView mTotalcountTv;
    private TextView mRemainingTimeTv;
    private View locationLayout;
    private TextView locationPosition;
    private TextView locationDetail;
    private TextView locationDis;

    /**
     * Stays empty until the first data load; while it is empty, jointQRcode leaves the deadline
     * segment off the URL.
     */
    private String deadline = "";
    private HandlerErCode handlerERCode;

    private ThreadPoolExecutor threadPoolExecutor;
    /**
     * Base QR content, which already ends with the "p=loc,<id>" or "p=sign,<id>" suffix;
     * jointQRcode appends the time and deadline to it on every refresh.
     */
    private String createCodeUrl;
    WebSocketConnectManager webSocketConnectManager;
    private int finishCount, totalCount;
    private int codeLayoutWidth;

    private SignResponse signBean;
    /**
     * "<identification>_<userId>", appended to every control message sent over the socket.
     */
    private String key;
    /**
     * The bitmap currently shown in mImgCode. It is read and written only inside main-thread
     * posts, so it needs no locking.
     */
    private Bitmap preCodeBitmap;
    private ObjectAnimator transitionAnimator;
    private float transitionValue;
    private Animator.AnimatorListener animatorListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_sign_code);
        initView();
        initTitleText("扫码签到");

        // signBean is dereferenced straight away, so "params1" must be present; "params2" may be
        // absent, in which case no first signer is shown.
        signBean = (SignResponse) getIntent().getSerializableExtra("params1");
        SignUser user= (SignUser) getIntent().getSerializableExtra("params2");
        key = signBean.getIdentification() + "_" + TApplication.getInstance().getUserId_2();
        handlerERCode = new HandlerErCode();
        // At most one worker thread, which exits after 60 s idle. The SynchronousQueue holds
        // nothing and DiscardPolicy drops overflow, so a submission made while a bitmap is still
        // being built is silently lost rather than queued.
        threadPoolExecutor = new ThreadPoolExecutor(0, 1, 60,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ErCodeFactory(), new ThreadPoolExecutor.DiscardPolicy());
        if (user!=null){
            LastSignUser signer=new LastSignUser();
            signer.setName(user.getName());
            signer.setAvatar(user.getMiniAvatar());
            signer.setDistance(user.getDistance());
            showNewSigner(signer);
        }
        // The response arrives later in setDynamicSignData, through the presenter's callback.
        getPresenter().getDynamicSign(signBean.getIdentification() + "");

    }

    private void initView() {
        mTemperatureView = (HorizontalTransitionLayout) findViewById(R.id.temperatureView);
        mWhoisnext = (TextView) findViewById(R.id.whoisnext);
        mGongxini = (TextView) findViewById(R.id.gongxini);
        mCodeLayout = (RelativeLayout) findViewById(R.id.code_layout);
        mWhoisnext.setVisibility(View.VISIBLE);
        mTemperatureView.setVisibility(View.GONE);
        mGongxini.setVisibility(View.GONE);

        mImgCode = (ImageView) findViewById(R.id.img_code);
        mSignCountTv = (TextView) findViewById(R.id.sign_count_tv);

        mTotalcountTv = (TextView) findViewById(R.id.totalcount_tv);
        mRemainingTimeTv = (TextView) findViewById(R.id.remaining_time_tv);

        locationLayout = findViewById(R.id.locationLayout);
        locationPosition = (TextView) findViewById(R.id.locationPosition);
        locationDetail = (TextView) findViewById(R.id.locationDetail);
        locationDis = (TextView) findViewById(R.id.locationDis);

        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTemperatureView.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };


    }


    public void setDynamicSignData(DynamicSignBean dynamicSignBean) {
        createCodeUrl = dynamicSignBean.getQrcodeUrlContent();
        // Position-bound tasks get a "loc" prefix and plain tasks a "sign" prefix, e.g.
        // identification 12 gives "p=sign,12".
        if ("qrcodePosition".equals(signBean.getSignType())) {
            createCodeUrl += "p=loc," + signBean.getIdentification();
        } else {
            createCodeUrl += "p=sign," + signBean.getIdentification();
        }

        // Read once per data load and used as the pixel size of every later code, so the layout
        // must already be measured by the time the response arrives.
        codeLayoutWidth = mCodeLayout.getMeasuredWidth();
        deadline = dynamicSignBean.getDeadline() + "";
        // Seeds the estimated server clock that socketRunnable advances between syncs.
        currentServerNewTime = dynamicSignBean.getSystemTime();
        jointQRcode(dynamicSignBean.getSystemTime() + "");

        finishCount = dynamicSignBean.getFinishCount();
        totalCount = dynamicSignBean.getTotalCount();
        mTotalcountTv.setText(totalCount + "人");
        mSignCountTv.setText(finishCount + "");
        // Server-relative, so a wrong phone clock does not matter: end 600000 and system time
        // 540000 give 60000 ms left.
        remainingScend = dynamicSignBean.getSignEndTime() - dynamicSignBean.getSystemTime();

        // Removing first keeps a repeated load from running two copies of the runnable, which
        // would count down twice as fast.
        handlerEndTime.removeCallbacks(runnableEndTime);
        handlerEndTime.postDelayed(runnableEndTime, 0);  //开始倒数

        // The manager exists only after a data load, which is why destoryWebSocket checks it for
        // null. It is set to retry up to 5 times, 2000 ms apart.
        webSocketConnectManager = new WebSocketConnectManager(this, dynamicSignBean.getWebSocketUrl(), this);
        webSocketConnectManager.setMaxRetryCount(5);
        webSocketConnectManager.setRetryIntervalMS(2000);
        if (finishCount >= totalCount) {
            mWhoisnext.setVisibility(View.GONE);
            mTemperatureView.setVisibility(View.GONE);
            mGongxini.setVisibility(View.VISIBLE);
        }
        // The location block appears only when the task has a position, together with the allowed
        // radius in metres.
        if(!TextUtils.isEmpty(dynamicSignBean.getPosition())){
            locationLayout.setVisibility(View.VISIBLE);
            locationDis.setVisibility(View.VISIBLE);

            locationPosition.setText(dynamicSignBean.getPosition());
            locationDetail.setText(dynamicSignBean.getDetail());
            locationDis.setText("(距离到位置"+dynamicSignBean.getDistance()+"米内可签到)");

        }else{
            locationDis.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Local refreshes since the last server time reply; the reply resets it, and socketRunnable
     * resyncs when it reaches MAX_INTERVAL_QR_COUNT.
     */
    private int createQRCount = 0;
    /**
     * Both the tick period and the amount added to the estimated server clock on each tick, which
     * keeps the two in step.
     */
    private final long CREATE_QR_INTERVAL = 4000;
    private final int MAX_INTERVAL_QR_COUNT = 3;
    private boolean isFirstSendSocket = false;
    private long currentServerNewTime;

    @Override
    public void onConnected() {
        // Registers this screen with the server under key, then starts the refresh loop at once.
        webSocketConnectManager.sendText("#OPEN#" + key);
        socketHandler.postDelayed(socketRunnable, 0);
    }

    @Override
    public void onConnectError(Throwable t) {
        LogUtil.e("WebSocket 连接失败==" + t.getMessage());
        webSocketConnectManager.sendText("#ERROR#" + key);
    }

    @Override
    public void onDisconnected() {

        // Stops the refresh loop so no further sends are attempted while the socket is down.
        socketHandler.removeCallbacks(socketRunnable);
        webSocketConnectManager.sendText("#CLOSE#" + key);
    }

    @Override
    public void onMessageResponse(Response response) {


        String responseText = response.getResponseText();
        // Matched with contains in this order, so a text holding several tags takes the first
        // branch that matches.
        if (responseText.contains("#DELETE#")) {
            DialogManager.showNoteOnlyOneButton(mContext, "提示", "该签到已被管理员删除!", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else if (responseText.contains("#SIGN_END_TIME#")) {
            // With the tag at the start, "#SIGN_END_TIME#9000#4000" splits into "", the tag,
            // "9000" and "4000", which gives 5000 ms remaining.
            String[] finishTime = responseText.split("#");
            String signEndTime = finishTime[2];
            remainingScend = Long.parseLong(signEndTime) - Long.parseLong(finishTime[3]);
            handlerEndTime.removeCallbacks(runnableEndTime);
            handlerEndTime.postDelayed(runnableEndTime, 0);  //开始倒数
            // Redraws the code straight away, using the server time that came with the message.
            jointQRcode(finishTime[3]);
        } else if (responseText.contains("#SYSTEM_TIME#")) {
            String[] finishTime = responseText.split("#");
            currentServerNewTime = Long.parseLong(finishTime[2]);
            // A fresh sync restarts the three-refresh cycle, so the next resync comes after three
            // more local refreshes.
            createQRCount = 0;
            jointQRcode(finishTime[2]);
        } else {
            // Any text without a tag is taken to be a new signer as JSON. The count rises first,
            // so showNewSigner already sees the new total.
            finishCount++;
            LastSignUser signer = gson.fromJson(response.getResponseText(), LastSignUser.class);
            showNewSigner(signer);
            mSignCountTv.setText(finishCount + "");
            if (finishCount >= totalCount) {
                mWhoisnext.setVisibility(View.GONE);
                mTemperatureView.setVisibility(View.GONE);
                mGongxini.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Names worker threads "createCodeThread #1", "#2" and so on, in creation order.
     */
    private class ErCodeFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            //这个工厂可自定义，备注一下线程的用途。
            return new Thread(r, "createCodeThread #" + mCount.getAndIncrement());
        }

    }

    /**
     * Builds "<base>,<time>[,<deadline>]". For example, a base ending "p=sign,12", time 1000 and
     * deadline 30 give "...p=sign,12,1000,30". The phone clock is used only when timeMillis is
     * empty.
     */
    private void jointQRcode(String timeMillis) {
        StringBuilder urlContent = new StringBuilder();
        urlContent.append(createCodeUrl);
        String deadStr = "";
        if (!TextUtils.isEmpty(deadline))
            deadStr = "," + deadline;
        //当前手机时间
        String currentTime = "," + System.currentTimeMillis();
        //服务器返回的时间
        if (!TextUtils.isEmpty(timeMillis))
            currentTime = "," + timeMillis;
        urlContent.append(currentTime).append(deadStr);
        String codeUrl = urlContent.toString();
        LogUtil.e(("动态二维码url===" + codeUrl));
        // On the main thread, work goes to the executor so encoding does not block the UI. From
        // any other thread, the bitmap is built on that thread directly.
        if (isMainThread()) {
            handlerERCode.setCodeUrl(codeUrl);
            threadPoolExecutor.execute(handlerERCode);
        } else {
            createCodeBitmap(codeUrl);
        }
    }

    /**
     * A single instance is reused for every submission. Its URL is overwritten before each
     * execute, and a discarded submission leaves the picture unchanged until the next accepted
     * one.
     */
    private class HandlerErCode implements Runnable {


        private String codeUrl;

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }


        @Override
        public void run() {
            createCodeBitmap(codeUrl);
        }


    }

    private void createCodeBitmap(String codeUrl) {
        Bitmap bitmap = QRCode.createQRCode(codeUrl, codeLayoutWidth);
        setErCode2UiThread(bitmap);
    }

    private void setErCode2UiThread(final Bitmap qrCodeBitmap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mImgCode.setImageBitmap(qrCodeBitmap);
                // The old bitmap is recycled only after the ImageView has switched to the new one,
                // so the view never draws a recycled bitmap.
                recycleBitmap(qrCodeBitmap);
            }
        });
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Frees the previously shown bitmap and keeps the new one, so at most one code bitmap is held
     * at a time.
     */
    private void recycleBitmap(Bitmap codeBitmap) {
        if (preCodeBitmap != null && !preCodeBitmap.isRecycled()) {
            preCodeBitmap.recycle();
        }
        preCodeBitmap = codeBitmap;
    }

    /**
     * -1 means no signer has been shown yet; otherwise it is the slot index passed to
     * saveNextPosition.
     */
    private int lastDisplay = -1;

    private void showNewSigner(LastSignUser signer) {
        mWhoisnext.setVisibility(View.GONE);
        mTemperatureView.setVisibility(View.VISIBLE);
        // The first signer is drawn without animation and without the full-class check.
        if (lastDisplay < 0) {
            lastDisplay = 0;
            mTemperatureView.firstInit(signer.name, signer.avatar, signer.getDistance());
        } else {
            if (finishCount >= totalCount) {
                mWhoisnext.setVisibility(View.GONE);
                mTemperatureView.setVisibility(View.GONE);
                mGongxini.setVisibility(View.VISIBLE);
                return;
            }
            // Cancelling an Android Animator also fires onAnimationEnd, so the unfinished
            // transition is completed in the view before the next slot is saved.
            if (transitionAnimator != null) {
                transitionAnimator.cancel();
            }
            lastDisplay = ++lastDisplay;
            mTemperatureView.saveNextPosition(lastDisplay, signer.avatar, signer.name, signer.getDistance());
            // ObjectAnimator drives the value from 0 to 1 over 300 ms through setTransitionValue,
            // found by reflection.
            transitionAnimator = ObjectAnimator.ofFloat(this, "transitionValue", 0.0f, 1.0f);
            transitionAnimator.setDuration(300);
            transitionAnimator.start();
            transitionAnimator.addListener(animatorListener);

        }
    }

    /**
     * Must stay public and keep this name, because ObjectAnimator looks up the setter from the
     * property name "transitionValue".
     */
    public void setTransitionValue(float transitionValue) {
        this.transitionValue = transitionValue;
        mTemperatureView.duringAnimation(transitionValue);
    }

    @Override
    public void onSendMessageError(ErrorResponse error) {

    }

    private Handler socketHandler = new Handler();
    /**
     * Example after the first sync reply: count 0, 1 and 2 give three local refreshes, each adding
     * 4000 ms to the clock; count 3 sends a time request. Until a reply resets the count, it stays
     * at 3 and a request goes out every tick.
     */
    private Runnable socketRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("生成二维码次数==" + createQRCount);
            if (createQRCount == MAX_INTERVAL_QR_COUNT) {
                webSocketConnectManager.sendText("#SYSTEM_TIME#" + key);
                LogUtil.e("每隔3次发送上行消息");
            } else {
                if (!isFirstSendSocket) {
                    webSocketConnectManager.sendText("#SYSTEM_TIME#" + key);
                    isFirstSendSocket = true;
                } else {
                    currentServerNewTime += CREATE_QR_INTERVAL;
                    jointQRcode(currentServerNewTime + "");
                }
                createQRCount++;
            }
            // Reposts on every branch, so only socketHandler.removeCallbacks stops the loop.
            socketHandler.postDelayed(this, CREATE_QR_INTERVAL);
        }
    };

    private Handler handlerEndTime = new Handler();
    long remainingScend;
    /**
     * Subtracts before displaying. For example, 2500 ms left shows 1500, then 500, then "已结束" when
     * the value drops below zero.
     */
    private Runnable runnableEndTime = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            remainingScend = remainingScend - 1000;
            // The next tick is posted before the check so that removeCallbacks in the ended branch
            // cancels that just-posted tick.
            handlerEndTime.postDelayed(this, 1000);
            if (remainingScend >= 0) {
                mRemainingTimeTv.setText(DateUtil.msToMS(remainingScend));
            } else {
                mRemainingTimeTv.setText("已结束");
                handlerEndTime.removeCallbacks(this);
            }
        }
    };


    @Override
    protected void onDestroy() {
        destoryWebSocket();
        // Notifies EventBus subscribers that this screen is closing.
        EventBus.getDefault().post(new DynamicBackBus(""));
        super.onDestroy();
    }

    /**
     * 后台不要发送消息
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stops the loop, the countdown and the socket when state is saved.
        destoryWebSocket();
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Safe to call more than once, and before setDynamicSignData has run, because the manager is
     * checked for null.
     */
    private void destoryWebSocket() {
        socketHandler.removeCallbacks(socketRunnable);
        handlerEndTime.removeCallbacks(runnableEndTime);
        if (webSocketConnectManager != null)
            webSocketConnectManager.onDestroy();
    }
}
