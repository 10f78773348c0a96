/*
 * First-level reply that also acts as UserCommonInfo. Author fields come from the nested user,
 * while date and content come straight from the reply itself. The children list holds the
 * second-level replies and can be replaced through setChildren.
 */
package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserCommonInfo;

import java.io.Serializable;
import java.util.List;

/** A first-level reply to a post, with its second-level replies; the author comes as user. */
public class Reply1 implements Serializable, UserCommonInfo {
    private long identification;
    private String content;
    private String createDate;
    private UserBean user;
    private List<Reply2> children;

    public long getIdentification() {
        return identification;
    }

    public List<Reply2> getChildren() {
        return children;
    }

    public void setChildren(List<Reply2> children) {
        this.children = children;
    }

    @Override
    public String getAvatar() {
        // Each author getter returns null when the reply carries no user, so callers must handle a
        // missing author.
        return user == null ? null : user.getMiniAvatar();
    }

    @Override
    public String getUserId() {
        // The numeric id is turned into text; for example, 42 becomes "42".
        return user == null ? null : String.valueOf(user.getIdentification());
    }

    @Override
    public String getRole() {
        return user == null ? null : user.getRole();
    }

    @Override
    public String getUserName() {
        return user == null ? null : user.getName();
    }

    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public String getContent() {
        return content;
    }
}
