// Stand-in for Tencent IM v2's V2TIMGroupChangeInfo (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 1, V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION = 2,
            V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL = 4;
    final int type;
    final String value;

    V2TIMGroupChangeInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() { return type; }

    public String getValue() { return value; }
}
