/*
 * Handles JPush broadcast intents, switching on the action string. A registration broadcast sends
 * the registration id to the server as form field clientId. A custom-message broadcast parses its
 * extras JSON, drops messages whose param.clazzId is not the current class, chooses a detail
 * activity and extras from the target field, and posts a local notification that opens it, with a
 * short vibration and a badge count of 1. Notification-received and notification-opened broadcasts
 * only set or clear the badge, and other actions are just logged. notifyid and
 * mNotificationManager are static and shared by all receiver instances, while lastNotifiyTime
 * belongs to one instance.
 */
package com.open.face2facemanager.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.face2facelibrary.common.view.shortcutbadger.ShortcutBadger;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.google.gson.Gson;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.group.Reply2Activity;
import com.open.face2facemanager.business.group.SpeakDetailActivity;
import com.open.face2facemanager.business.leave.LeaveDetailManagerActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.notice.NoticeDetailActivity;
import com.open.face2facemanager.business.question.QuestionDetailActivity;
import com.open.face2facemanager.business.work.WorkDetailActivity;
import com.open.face2facemanager.factory.PushNotice;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Timestamp of the last accepted viberateAndPlayTone call on this instance, used for its
     * one-second throttle.
     */
    long lastNotifiyTime = 0;
    /**
     * Serves as the PendingIntent request code before being incremented and as the notification id
     * after. For example, the first message uses request code 0 and id 1, and the next uses 1 and
     * 2. The changing request code keeps FLAG_UPDATE_CURRENT from overwriting an earlier
     * notification's extras.
     */
    public static int notifyid = 0;
    // 消息通知管理管理类
    public static NotificationManager mNotificationManager;
    /**
     * The same id is passed when creating the channel and when building notifications on Android O
     * and later, which ties each notification to that channel.
     */
    private static String CHANNEL_ID = "notify";
    protected AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // An empty registration id returns before any server call.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {//用户注册SDK的intent
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            if (TextUtils.isEmpty(regId)) {
                return;
            }
            // The id is sent as a multipart form part. Both callbacks are empty, so success and
            // failure are ignored.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("clientId",regId);
            //设置注册码（clientId）
            TApplication.getServerAPI().registJPush(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OpenResponse>() {
                        @Override
                        public void call(OpenResponse openResponse) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//接收到推送下来的自定义消息
            Intent _intent = new Intent(context, MainActivity.class);
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String titles = bundle.getString("cn.jpush.android.TITLE");
            try {
                // Extras must be JSON with a "param" string holding nested JSON and a "target"
                // string. A missing key throws JSONException, which the outer catch swallows, so
                // no notification appears.
                JSONObject jsonObject = new JSONObject(extras);
                //收到消息处理
                JSONObject paramsJson = new JSONObject(jsonObject.getString("param"));
                // optLong yields 0 when clazzId is absent, so such messages show only when the
                // current class id is also 0. For example, a message with clazzId 12 is dropped
                // when class 15 is current.
                if(paramsJson.optLong("clazzId")!=TApplication.getInstance().clazzId){
                    return;//不是当前班级的推送,不处理,主要是用于多班级老师的场景下,推送显示问题
                }
                String target = jsonObject.getString("target");
                // A target that matches no case keeps the MainActivity intent, but the
                // notification is still posted.
                switch (target) {
                    case "COMMENTDETAILLIST": {
                        _intent = new Intent(context, SpeakDetailActivity.class);
                        _intent.putExtra("params2", paramsJson.getLong("topicId"));
                        break;
                    }
                    case "HOMEWORK":
                        _intent = new Intent(context, WorkDetailActivity.class);
                        _intent.putExtra("params1", paramsJson.getString("activityId"));
                        _intent.putExtra("params2", paramsJson.getString("userId"));
                        break;
                    case "NOTEPAD":
                        _intent = new Intent(context, NoticeDetailActivity.class);
                        _intent.putExtra("params1", paramsJson.getString("noticeId"));
                        break;
                    case "USERASKFORLEAVE":
                        _intent = new Intent(context, LeaveDetailManagerActivity.class);
                        String userAskForLeaveId = paramsJson.getString("userAskForLeaveId");
                        // An empty id stores 0 instead of parsing. A non-numeric id makes
                        // Long.valueOf throw, and the outer catch skips the notification.
                        if (!TextUtils.isEmpty(userAskForLeaveId)) {
                            _intent.putExtra("params2", Long.valueOf(userAskForLeaveId) );
                        } else {
                            _intent.putExtra("params2", 0);
                        }
                        break;
                    case "QAANSWERLIST":
                        _intent = new Intent(context, QuestionDetailActivity.class);
                        _intent.putExtra("params2", paramsJson.getLong("qaQuestionId"));
                        _intent.putExtra("params3", paramsJson.getLong("activityId"));
                        _intent.putExtra("intentCourseId", paramsJson.getLong("courseId"));
                        _intent.putExtra("orderId", paramsJson.getLong("orderList"));
                        break;
                    case "COMMENTLIST":
                        // Treats a missing, JSON-null, empty or literal "null" parentCommentId as
                        // a top-level comment and opens the topic page. Otherwise it opens the
                        // reply page with the parent id. The isNull check comes first so getString
                        // is not called on a missing key.
                        if (paramsJson.isNull("parentCommentId") || TextUtils.isEmpty(paramsJson.getString("parentCommentId")) || "null".equals(paramsJson.getString("parentCommentId"))) {
                            _intent = new Intent(context, SpeakDetailActivity.class);
                            _intent.putExtra("params2", paramsJson.getLong("topicId"));
                            _intent.putExtra("orderId", paramsJson.getLong("orderList"));
                        } else {
                            _intent = new Intent(context, Reply2Activity.class);
                            _intent.putExtra("params2", paramsJson.getLong("topicId"));
                            _intent.putExtra("params3", paramsJson.getLong("parentCommentId"));
                            _intent.putExtra("orderId", paramsJson.getLong("orderList"));
                        }
                        break;
                }
                _intent.putExtra("tongji",true);
                // NEW_TASK is needed because the activity is started from a receiver context, not
                // from an activity.
                _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyid, _intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_logo_manager);
                // Fetched lazily once and kept in the static field for later broadcasts.
                if (mNotificationManager == null) {
                    mNotificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                }

                // create android channel
                NotificationCompat.Builder mAndroidChannelNotificationBuilder = null;
                // Android O and later require a channel. It is created on every message with low
                // importance, and its own vibration and sound are turned off, so feedback comes
                // only from viberateAndPlayTone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mAndroidChannel = new NotificationChannel(CHANNEL_ID,
                            "师训宝通知", NotificationManager.IMPORTANCE_LOW);
                    // Sets whether notification posted to this channel should vibrate.
                    mAndroidChannel.enableVibration(false);
                    // Reading the pattern array as alternating wait and vibrate durations, {0}
                    // holds a single zero-length entry.
                    mAndroidChannel.setVibrationPattern(new long[]{0});
                    mAndroidChannel.setSound(null, null);
                    if (mNotificationManager != null) {
                        mNotificationManager.createNotificationChannel(mAndroidChannel);
                    }
                    mAndroidChannelNotificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                } else {
                    mAndroidChannelNotificationBuilder = new NotificationCompat.Builder(context);
                }
                mAndroidChannelNotificationBuilder
                        .setSmallIcon(R.mipmap.ic_small_logo)
                        .setContentTitle(titles).setContentText(message);
                mAndroidChannelNotificationBuilder.setLargeIcon(bitmap);//图标
                mAndroidChannelNotificationBuilder.setAutoCancel(true);
                mAndroidChannelNotificationBuilder.setContentIntent(pendingIntent);
                // Throttled separately from posting, so every message notifies but only one
                // vibration per second occurs.
                viberateAndPlayTone(context);
                // The increment comes after the PendingIntent took the old value, giving the
                // offset between request code and notification id.
                notifyid++;
                mNotificationManager.notify(notifyid, mAndroidChannelNotificationBuilder.build());
                // The badge is set to 1 no matter how many notifications are pending.
                ShortcutBadger.applyCount(context, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String message = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            // Notifications shown by the SDK itself only set the badge here; no local notification
            // is built.
            ShortcutBadger.applyCount(context, 1);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // Opening any notification clears the launcher badge.
            ShortcutBadger.removeCount(context);
            String message = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            PushNotice parseObject = new Gson().fromJson(extras, PushNotice.class);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one "key, value" line per extra.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int, so it is read with getInt. getString would
            // return null for it.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    //震动提示
    public void viberateAndPlayTone(Context c) {
        // Calls within 1000 ms of the last accepted one are ignored. For example, calls at 4500 ms
        // and then 5000 ms vibrate only once.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // Too frequent
            return;
        }

        audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            // The timestamp is set before the ringer check, so a call skipped for silent mode
            // still opens a new one-second window.
            lastNotifiyTime = System.currentTimeMillis();
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            } else {
                // No initial delay, 180 ms of vibration, an 80 ms pause, then 120 ms; -1 means the
                // pattern is not repeated.
                long[] pattern = new long[]{0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
