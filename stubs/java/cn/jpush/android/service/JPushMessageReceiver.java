// Stand-in for JPush's JPushMessageReceiver (push host, not reachable here): the base receiver
// the app extends; it handles no broadcasts itself.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
