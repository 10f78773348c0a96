package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.OpenListBean;
import com.open.face2facecommon.factory.group.BroadSpeak;

/**
 * 广播列表
 */
public class BroadSpeakListBean extends OpenListBean<BroadSpeak> {
}
