package com.face2facelibrary.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;

import java.util.List;

/** A post shown by the common content row: author, date, text and pictures. */
public interface ContentCommonBean {
    String getUserId();

    String getTitle();

    List<ImageInfo> getImageList();

    String getUserName();

    String getRole();

    String getDate();

    String getAvatar();

    String getContent();
}
