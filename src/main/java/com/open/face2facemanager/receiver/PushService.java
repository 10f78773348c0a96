/*
 * Extends JPush's common service and adds no members.
 */
package com.open.face2facemanager.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
