package com.open.face2facecommon.factory.picturewall;

import java.io.Serializable;
import java.util.List;

/** The top photo-wall pictures of the home screen. */
public class TopPhotoWall implements Serializable {
    private List<PhotoWallBean> content;

    public List<PhotoWallBean> getContent() { return content; }
}
