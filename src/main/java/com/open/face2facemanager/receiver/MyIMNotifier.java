/*
 * Turns incoming chat messages into status-bar notifications. init must run first: it stores the
 * context, the system services and the message phrases picked by locale, which onNewMsg and
 * sendNotification read later. onNewMsg drops silent or disallowed messages, feeds a rolling
 * eight-message window that can raise a one-time too-many-pushes event, and then calls
 * sendNotification with a flag chosen by whether the app is in the foreground. sendNotification
 * builds a title, text and tap intent from getDisplayedText and getLaunchIntent. It keeps one
 * notification id per sender in fromUsers, so a sender's new message replaces that sender's
 * earlier one.
 */
package com.open.face2facemanager.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.face2facelibrary.base.im.IMMessage;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.SdkCompat;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.util.EMLog;
import com.open.face2facecommon.factory.eventbus.PushNotificationsBus;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import easeui.controller.EaseUI;
import easeui.domain.EaseUser;
import easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;

public class MyIMNotifier {

    private static final String TAG = "notify";
    
	/**
	 * Shared by all instances and filled lazily in sendNotification, where it is used only to
	 * register the notification channel; posting and cancelling go through the per-instance
	 * notificationManager.
	 */
	public static NotificationManager mNotificationManager = null;
	private static String CHANNEL_ID = "im_notify";

	protected NotificationManager notificationManager = null;
	// 发送者对应的通知id
	protected HashMap<String, Integer> fromUsers = new HashMap<String, Integer>();

	/**
	 * Read by position: entries 1 to 5 are appended after the sender name for image, voice,
	 * location, video and file messages in sendNotification, and init picks either this table or
	 * msg_ch.
	 */
	protected static final String[] msg_eng = {"sent MultipleChoiceAdapter message", "sent MultipleChoiceAdapter picture", "sent MultipleChoiceAdapter voice",
	        "sent location message", "sent MultipleChoiceAdapter video", "sent MultipleChoiceAdapter file",
	        "%1 contacts sent %2 messages"};
	protected static final String[] msg_ch = {"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息"};
	/**
	 * Next id handed to a sender that has none yet; it is static, so ids keep rising across
	 * instances and cancelNotificaton does not reset it.
	 */
	protected static int notifyID = 0x17F;
	/**
	 * Single id shared by every foreground message, which sendNotification posts and cancels at
	 * once.
	 */
	protected static int foregroundNotifyID = 0x16D;
	protected Context appContext;
	protected String packageName;
	protected String[] msgs;
	protected long lastNotifiyTime;
	protected AudioManager audioManager;
	protected Vibrator vibrator;

	/**
	 * 初始化当前类
	 *
	 * @param context
	 * @return
	 */
	public MyIMNotifier init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		packageName = appContext.getApplicationInfo().packageName;
		// Only the language code is compared, so every Chinese locale variant selects msg_ch.
		if (Locale.getDefault().getLanguage().equals("zh")) {
			msgs = msg_ch;
		} else {
			msgs = msg_eng;
		}
		audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);

		return this;
	}

	/**
	 * 取消通知栏的通知
	 */
	public void cancelNotificaton() {
		// Cancels every per-sender id, then empties the map so the next message from any sender
		// draws a fresh id from notifyID.
		if (notificationManager != null)
			for (Integer id : fromUsers.values())
				notificationManager.cancel(id);
		fromUsers.clear();
	}

	/**
	 * Rolling window of recent messages with capacity 8; onNewMsg trims it to seven or empties it
	 * whenever it reaches eight, so offerLast never meets a full deque.
	 */
	LinkedBlockingDeque<IMMessage> limitPushNotificationsQueue = new LinkedBlockingDeque<>(8);

	/**
	 * 收到消息时的通知控制
	 *
	 * @param message
	 */
	public synchronized void onNewMsg(IMMessage message) {
		if (EaseCommonUtils.isSilentMessage(message)) {
			return;
		}
		if (!EaseUI.getInstance().getSettingsProvider().isMsgNotifyAllowed(message)) {
			return;
		}

		// 10秒内收到8条消息时提示推送过多
		if (PreferencesHelper.getInstance().getPushMessageTiShi()==0){
			// Example: eight messages whose localTime runs from 1000 to 9000 ms give
			// (9000-1000)/1000 = 8 seconds, below 10, so the preference becomes 1, a
			// PushNotificationsBus event is posted and the window empties. If the last one is at
			// 12500 instead, the result is 11 and only the oldest is dropped. Integer division
			// counts 10999 ms as 10, which does not trigger. Once the preference is 1, this block
			// is skipped for later messages.
			limitPushNotificationsQueue.offerLast(message);
			if(limitPushNotificationsQueue.size()==8){
				IMMessage firstMessage=limitPushNotificationsQueue.peekFirst();
                IMMessage lastMessage=limitPushNotificationsQueue.peekLast();
                long space_secs=(lastMessage.localTime()-firstMessage.localTime())/1000;
                if(space_secs<10){
                    PreferencesHelper.getInstance().putPushMessageTiShi(1);
                    EventBus.getDefault().post(new PushNotificationsBus(""));
                    limitPushNotificationsQueue.clear();
                } else {
                    limitPushNotificationsQueue.pollFirst();
                }
			}
		}
		
		// Only a background app with an unmuted source takes the false path, which leaves the
		// notification in the shade under the sender's id; every other case takes the foreground
		// path.
		if (!isAppRunningForeground(appContext)&&isRemind(message)) {
			EMLog.d(TAG, "app is running in backgroud");
			sendNotification(message, false);
		} else {
			sendNotification(message, true);

		}
	}
	
	
	/**
	 * Returns true when any process at foreground importance lists this package, whatever the
	 * local variable is called; a null process list counts as not foreground, which sends onNewMsg
	 * down the background path.
	 */
	private boolean isAppRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isInBackground = false;
		LogUtil.e("SDK_INT=="+Build.VERSION.SDK_INT+"==KITKAT_WATCH=="+Build.VERSION_CODES.KITKAT_WATCH);

		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

		if (runningProcesses == null) {
			return false;
		}

		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				for (String activeProcess : processInfo.pkgList) {
					if (activeProcess.equals(context.getPackageName())) {
						isInBackground = true;
					}
				}
			}
		}


		return isInBackground;
	}

	/**
	 * 收到多条消息时的通知控制
	 *
	 * @param lists
	 */
	public synchronized void onNewMesg(List<IMMessage> lists) {
		// Only the last message in the list is checked for silence, and the settings provider is
		// asked with null; past these checks the method only logs.
		if (EaseCommonUtils.isSilentMessage(lists.get(lists.size()-1))) {
			return;
		}
		if (!EaseUI.getInstance().getSettingsProvider().isMsgNotifyAllowed(null)) {
			return;
		}

		if (!isAppRunningForeground(appContext)) {
            LogUtil.e("app is running in backgroud");
		}
	}

	/**
	 * Notifies for the last message in the list only, passing false as the third argument.
	 */
	protected void sendNotification(List<IMMessage> lists, boolean isForeground) {
		for (IMMessage message : lists) {

		}
			sendNotification(lists.get(lists.size() - 1),isForeground,false);
	}

	/**
	 * 推送通知
	 *
	 * @param message
	 */
	protected void sendNotification(IMMessage message, boolean isForeground) {
		sendNotification(message, isForeground,true);
	}

	/**
	 * Muted-group messages are filtered here again, after the sender name is resolved, so they
	 * never produce a notification on either path.
	 */
	protected void sendNotification(IMMessage message, boolean isForeground, boolean isNotifyFsr) {
		String username = message.getFrom();
		String notifyText = username;

		if (EMMessage.ChatType.GroupChat.equals(message.getChatType())) {
			notifyText = message.getTo();
		}else {
            EaseUser user=EaseUserUtils.getUserInfo(message.getFrom());
			user=EaseUserUtils.tryLoadUserExtInfo(user,message);
            if (user!=null){
				notifyText = user.getNickname();
            }else {
                notifyText=appContext.getString(R.string.sxbuser);
            }
        }

		if (!isRemind(message)) {
			return;
		}
		// message body
		String ticker = notifyText + ":";
		// Text messages use the full displayed text. Other listed types append a phrase from msgs
		// to the name and colon; for example, a voice message from a user nicknamed Ann gives Ann:
		// followed by msgs[2]. Unlisted types keep only the name and colon.
		switch (message.getType()) {
			case TXT:
				ticker = getDisplayedText(message);
				break;
			case IMAGE:
				ticker += msgs[1];
				break;
			case VOICE:
				ticker += msgs[2];
				break;
			case LOCATION:
				ticker += msgs[3];
				break;
			case VIDEO:
				ticker += msgs[4];
				break;
			case FILE:
				ticker += msgs[5];
				break;

			default:
				break;
		}

		String appName = (String) appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
		String title = getTitle(message);
		String notifyContent = getDisplayedText(message);
		title = title != null ? title : appName;

		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The channel is registered on every call; the platform treats a repeat registration with
		// the same id as an update rather than a second channel.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			NotificationChannel mNotifyChannel = new NotificationChannel(CHANNEL_ID, "师训宝通知", NotificationManager.IMPORTANCE_HIGH);
			mNotifyChannel.enableVibration(true);
			mNotifyChannel.setVibrationPattern(new long[] { 0, 180, 80, 120 });
			if (mNotificationManager != null) {
				mNotificationManager.createNotificationChannel(mNotifyChannel);
			}
		}

		//create intent
		Notification notification;
		NotificationCompat.Builder mBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mBuilder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
		} else{
			mBuilder = new NotificationCompat.Builder(appContext);
		}
        // A null intent ends the method before any id is assigned to the sender.
        Intent msgIntent = getLaunchIntent(message);
        if(msgIntent==null)
            return;

		// 同一发送者notifyid不变
		Integer fromUsersNum = fromUsers.get(message.getFrom());
		if (null == fromUsersNum) {
			fromUsersNum = notifyID++;
			fromUsers.put(message.getFrom(), fromUsersNum);
		}

		LogUtil.e("notifyid==="+fromUsersNum);
		// The request code is the sender's own id, so FLAG_UPDATE_CURRENT refreshes that sender's
		// tap-intent extras and does not touch another sender's pending intent.
		PendingIntent pendingIntent = SdkCompat.getActivityPendingIntent(appContext, fromUsersNum, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		int smallIcon = getSmallIcon(message);
		if (0 != smallIcon) {
			mBuilder.setSmallIcon(smallIcon);
		}
		mBuilder.setSmallIcon(R.mipmap.ic_small_logo);
		Bitmap largeBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_logo_manager);
		mBuilder.setLargeIcon(largeBitmap);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setAutoCancel(true);
		mBuilder.setContentTitle(title);
		// The status-bar ticker carries getDisplayedText, while the content text shows the
		// type-based string built in the switch above.
		mBuilder.setTicker(notifyContent);
        mBuilder.setContentText(ticker);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		notification = mBuilder.build();

		// Foreground messages are posted and cancelled at once under the shared foreground id, so
		// no entry stays in the shade; background messages stay under the sender's id and replace
		// that sender's previous one.
		if (isForeground) {
			notificationManager.notify(foregroundNotifyID, notification);
			notificationManager.cancel(foregroundNotifyID);
		} else {
			notificationManager.notify(fromUsersNum, notification);
		}

	}

	/**
	 * Group ids with notifications muted; the list stays empty until updateUnNotify runs, so until
	 * then every group message passes isRemind.
	 */
	private List<String> unNotifyGroup=new ArrayList<>();
	public void updateUnNotify(){
		unNotifyGroup.clear();
		unNotifyGroup.addAll(GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId));
	}

	private boolean isRemind(IMMessage message){
		// Only group chats are filtered, by the group id of the underlying message; every other
		// chat type reminds.
		if(EMMessage.ChatType.GroupChat.equals(message.getChatType()) && unNotifyGroup.contains(message.getTimMessage().getGroupID())){
			return false;
		}
		return true;
    }

	/**
	 * Returns the same resource string for every message.
	 */
	public String getTitle(IMMessage message) {
		return TApplication.getInstance().getApplicationContext().getString(R.string.sxbstr);
	}

	/**
	 * 通知内容：发送者加消息摘要，被at时显示at提醒
	 * @param message
	 * @return
	 */
    public String getDisplayedText(IMMessage message) {
        // Uses the nickname of the found or extension-loaded user, or the raw sender id if there
        // is none; an @-mention replaces the sender-plus-digest text with the formatted mention
        // string.
        String notifyContent = EaseCommonUtils.getMessageDigest(message,appContext);
        EaseUser user=EaseUserUtils.getUserInfo(message.getFrom());
        user=EaseUserUtils.tryLoadUserExtInfo(user,message);
        if(user!=null){
            if(message.isAtMine()){
                return String.format(appContext.getString(R.string.at_your_in_group),user.getNickname());
            }
            return user.getNickname() + ": " + notifyContent;
        }else {
            if(message.isAtMine()){
                return String.format(appContext.getString(R.string.at_your_in_group),message.getFrom());
            }
            return message.getFrom() + ": " + notifyContent;
        }

	}
	
	/**
	 * Ignores the message and builds a count sentence; for example, 2 and 5 give 2个联系人，发来了5条消息.
	 */
	public String getLatestText(EMMessage message, int fromUsersNum, int messageNum){
		return fromUsersNum + "个联系人，发来了" + messageNum + "条消息";
	}

    public Intent getLaunchIntent(IMMessage message) {
		Intent intent;
		EMMessage.ChatType chatType = message.getChatType();
		// For a one-to-one chat addressed to someone other than the logged-in IM id, MainActivity
		// opens with params1 set to 1; otherwise the chat screen opens. chatType is 1 either way.
		if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
			String IMId=message.getTo();
			LogUtil.e("推送进来的imId=="+IMId+"==本地的imId=="+TApplication.getInstance().getEmoid());
			if (!IMId.equals(TApplication.getInstance().getEmoid()) ){
			    // 消息为非当前用户接收的消息
                intent = new Intent(appContext, MainActivity.class);
                intent.putExtra("params1", 1);
            }else{
				intent = new Intent(appContext, ChatActivity.class);

            }
			intent.putExtra("userId", message.getFrom());
			intent.putExtra("chatType", 1);
		} else { // 群聊信息
			String tlsId = message.getFrom();
			if(tlsId.contains("")){
				tlsId = tlsId.replace("","");
			}
			boolean isSystemGroup = TextUtils.equals(tlsId,"server");
			// The class id is the text before the first dot of the sender. Example: sender 123.456
			// with current class 77 gives 123, which differs and parses above zero, so
			// MainActivity opens. Sender server yields server, fails to parse, stays 0 and opens
			// the chat screen.
			String[] tlsIds = tlsId.split("\\.");
			LogUtil.e("推送进来的clazzId=="+tlsIds[0]+"==本地的clazzIdd=="+TApplication.getInstance().getClazzId());
			if (!tlsIds[0].equals(String.valueOf(TApplication.getInstance().getClazzId()))){
			    //消息为非当前班级发来的消息
                int clazzId=0;
                try{
                    clazzId = Integer.parseInt(tlsIds[0]);
                }catch (NumberFormatException e){}
                if (clazzId<=0){
                    intent = new Intent(appContext, ChatActivity.class);
                } else {
                    intent = new Intent(appContext, MainActivity.class);
                    intent.putExtra("params1", 1);
                }
            }else{
				intent = new Intent(appContext, ChatActivity.class);

			}

            boolean isForbit= GroupUtils.isForbib(TApplication.getInstance().getUid(),TApplication.getInstance().getClassId(),message.getTo());
            intent.putExtra("params6",isForbit);

            // A sender of exactly server is routed by the group id of the underlying message
            // rather than by the recipient id.
            if (isSystemGroup)
                intent.putExtra("userId", message.getTimMessage().getGroupID());
            else
                intent.putExtra("userId", message.getTo());

			// Every chat type other than one-to-one reaches this branch; group chats are tagged 2
			// and any other type 3.
			if (chatType == EMMessage.ChatType.GroupChat) {

				intent.putExtra("chatType", 2);
			} else {
				intent.putExtra("chatType", 3);
			}

		}
		return intent;
	}

	/**
	 * 设置小图的icon
	 *
	 * @param message
	 * @return
	 */
	public int getSmallIcon(IMMessage message){
		return R.mipmap.ic_small_logo;
	}

	// ================================= 需要开发者自己实现 ===========================================
	public void vibrateAndPlayTone(IMMessage message) {

	}

	public void reset() {

	}
}
