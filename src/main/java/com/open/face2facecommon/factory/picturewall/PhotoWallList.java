/*
 * Wraps one page of photo-wall pictures as a read-only content list of PhotoWallBean entries.
 */
package com.open.face2facecommon.factory.picturewall;

import java.io.Serializable;
import java.util.List;

/** A page of photo-wall pictures. */
public class PhotoWallList implements Serializable {
    private List<PhotoWallBean> content;

    public List<PhotoWallBean> getContent() { return content; }
}
