/*
 * Holds one photo-wall picture: its author, the original url, a trans version with its own width
 * and height, and its like state.
 */
package com.open.face2facecommon.factory.picturewall;

import java.io.Serializable;

/** One photo-wall picture with its likes. */
public class PhotoWallBean implements Serializable {
    private long identification;
    private long userId;
    private String name;
    private String miniAvatar;
    private String content;
    private String url;
    private String transUrl;
    private int transWidth;
    private int transHeight;
    /**
     * likeCount and likeFlag are the only fields with setters, so a like can be applied to the
     * bean in place. The two are separate, and setting one does not update the other.
     */
    private int likeCount;
    private int likeFlag;
    private int canDelete;

    public long getIdentification() { return identification; }
    public long getUserId() { return userId; }
    public String getName() { return name; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getTransUrl() { return transUrl; }
    public int getTransWidth() { return transWidth; }
    public int getTransHeight() { return transHeight; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getLikeFlag() { return likeFlag; }
    public void setLikeFlag(int likeFlag) { this.likeFlag = likeFlag; }
    public int getCanDelete() { return canDelete; }
}
