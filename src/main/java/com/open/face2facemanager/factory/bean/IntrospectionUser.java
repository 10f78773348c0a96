/*
 * Read-only holder for the person who handed in a reflection: a numeric id, a small avatar address
 * and a role string, with getters only and no setters.
 */
package com.open.face2facemanager.factory.bean;

/** A user who handed in a reflection. */
public class IntrospectionUser {
    private long identification;
    private String miniAvatar;
    private String role;

    public long getIdentification() {
        return identification;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getRole() {
        return role;
    }
}
