package com.open.face2facecommon.adapter;

import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

/** Told when a photo-wall picture's like state changes in the picture browser. */
public interface PicWallChangeListener {
    void picWallLikeUpdate(PhotoWallBean photoWallBean);
}
