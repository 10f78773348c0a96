package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;

import java.util.List;

/** An activity's title, text and pictures. */
public class ActiveInfoBean {
    private String title;
    private String content;
    private List<ImageInfo> pictureList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }
}
