package com.face2facelibrary.common.view.ninegrid;

import java.io.Serializable;

/** A picture of a nine-grid: its URL and, for the preview's enter animation, the thumbnail's size and place. */
public class ImageInfo implements Serializable {
    public String url;
    public int transWidth;
    public int transHeight;
    public int imageViewX;
    public int imageViewY;
}
