/*
 * Subclasses JPush's message receiver without overriding any callbacks.
 */
package com.open.face2facemanager.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
}
