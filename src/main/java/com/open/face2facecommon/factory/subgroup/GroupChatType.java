package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

/** The kind of a chat group: "activity" or "group". */
public class GroupChatType implements Serializable {
    public String type;
}
