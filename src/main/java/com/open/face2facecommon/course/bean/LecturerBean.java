/*
 * Holds a course's main teacher as the server sends it. Id, name, role and phone are read through
 * getters, while photo, title and workPlace are public fields read directly.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/** A course's main teacher. */
public class LecturerBean implements Serializable {
    private String identification;
    private String name;
    private String role;
    private String phone;
    public String photo;
    public String title;
    public String workPlace;

    public String getIdentification() { return identification; }
    public String getName() { return name; }
    public String getRole() { return role; }
    public String getPhone() { return phone; }
}
