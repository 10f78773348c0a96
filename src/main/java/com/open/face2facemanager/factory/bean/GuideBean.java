package com.open.face2facemanager.factory.bean;

/** One help article: title and page address. */
public class GuideBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
