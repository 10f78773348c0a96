/*
 * Holds one class-circle post for display in a list that mixes row kinds and is ordered through
 * OrderList. Most fields are private with getters only, while content, likeCount and commentCount
 * are public and can be changed in place. getItemType works out the row kind from extType first
 * and video second.
 */
package com.open.face2facecommon.factory.group;

import com.face2facelibrary.base.VideoBean;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.face2facelibrary.factory.bean.OrderList;
import com.face2facelibrary.factory.bean.UserBean;
import java.io.Serializable;
import java.util.List;

/** A class-circle post: author, text, pictures or video, likes, comments, top flag, linked object. */
public class BroadSpeak implements Serializable, MultiItemEntity, OrderList {
    private long identification;
    private UserBean user;
    private String userId;
    private String userName;
    private String avatar;
    private String role;
    private String date;
    public String content;
    private List<ImageInfo> pictures;
    private VideoBean video;
    /**
     * likeCount and commentCount have no setters; because they are public fields, they are changed
     * by direct assignment.
     */
    public int likeCount;
    public int commentCount;
    private int istop;
    private String extType;
    private String extObjectId;
    private long orderList;

    public long getIdentification() { return identification; }
    public UserBean getUser() { return user; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getAvatar() { return avatar; }
    public String getRole() { return role; }
    public String getDate() { return date; }
    public String getContent() { return content; }
    public List<ImageInfo> getPictures() { return pictures; }
    public VideoBean getVideo() { return video; }
    public int getLikeCount() { return likeCount; }
    public int getCommentCount() { return commentCount; }
    public int getIstop() { return istop; }
    /** The list row kind: 135 a shared study log, 137 a video post, 0 text and pictures. */
    public int getItemType() { return "USER_LOG".equals(extType) ? 135 : video != null ? 137 : 0; }
    /**
     * getItemType tests extType before video, so "USER_LOG" gives 135 even when a video is set. A
     * null extType is handled because equals runs on the literal, so a post with no extType and no
     * video gets 0.
     */
    public String getExtType() { return extType; }
    public String getExtObjectId() { return extObjectId; }
    @Override
    public long getOrderList() { return orderList; }
}
