/*
 * Holds a member who can be picked as assistant or speaker. Id, name, phone and enable can be set,
 * the avatar, role and username can only be read, and isSelect is a public flag that starts false.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/** A member that can be chosen as assistant or speaker of a live course. */
public class SelectMemeberBean implements Serializable {
    private long id;
    private String name;
    private String phone;
    /**
     * Starts true when an instance is constructed, and stays true until setEnable or the server
     * data sets it false.
     */
    private boolean enable = true;
    private String miniAvatar;
    private String role;
    private String username;
    public boolean isSelect;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getRole() { return role; }
    public String getUsername() { return username; }
}
