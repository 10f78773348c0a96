/*
 * A public-field record of a chat group: IM id, course, title, display name, avatar path, end time
 * and member users, with the isEnquiries, isDisturb and isForbib flags.
 */
package com.open.face2facecommon.factory.subgroup;

import com.face2facelibrary.factory.bean.UserBean;
import java.io.Serializable;
import java.util.List;

/** A chat group entry: IM id, title and flags. */
public class ChatGroupItem implements Serializable {
    public long identification;
    public long courseId;
    public String imId;
    public String title;
    public String name;
    public String avatarpath;
    public String endTime;
    public List<UserBean> userList;
    public boolean isEnquiries;
    public boolean isDisturb;
    public boolean isForbib;
}
