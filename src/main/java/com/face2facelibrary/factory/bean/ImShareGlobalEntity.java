package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** Something shared into an IM chat (an activity or a resource), built by ImShareUtils. */
public class ImShareGlobalEntity implements Serializable {
    public String kind;
    public String id;
    public String type;
    public String title;
    public String courseId;
    public String courseName;
    public String url;
}
