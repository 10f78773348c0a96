package com.face2facelibrary.base;

import java.io.Serializable;

/** A video attachment: its cover picture (size and URL), its URL and its length. */
public class VideoBean implements Serializable {
    private String videoUrl;
    private String picTransUrl;
    private int picWidth;
    private int picHeight;
    private int videoTime;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPicTransUrl() {
        return picTransUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public int getVideoTime() {
        return videoTime;
    }
}
