package com.open.face2facecommon.factory.group;

import java.util.List;

/** JSON body that mutes (banned "1") or unmutes members in the chat groups imIds. */
public class ForbibRequest {
    private String banned;
    private List<String> imIds;

    public void setBanned(String banned) { this.banned = banned; }
    public void setImIds(List<String> imIds) { this.imIds = imIds; }
}
