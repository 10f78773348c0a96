package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/** The latest person who signed in (also parsed from the sign-in socket's text). */
public class LastSignUser implements Serializable {
    public String name;
    public String avatar;
    private String distance;

    public void setName(String name) { this.name = name; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
}
