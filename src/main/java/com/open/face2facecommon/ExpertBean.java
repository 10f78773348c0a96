/*
 * Holds one expert's id, name, avatar, role and appStatus behind getters only. With no setters or
 * constructor, the values come from deserialization, e.g. of the getExpertList response.
 */
package com.open.face2facecommon;

import java.io.Serializable;

/** One expert (a member with the expert role). */
public class ExpertBean implements Serializable {
    private String id;
    private String name;
    private String miniAvatar;
    private String role;
    private int appStatus;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getRole() { return role; }
    public int getAppStatus() { return appStatus; }
}
