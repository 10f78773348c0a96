package com.face2facelibrary.common.view.imagepicker.bean;

import java.io.Serializable;

/** A picked picture: its local path (two items with the same path are the same picture) and upload data. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public String mimeType;
    /** seconds since the epoch */
    public long addTime;
    public String compressUrl;
    public String url;
    public String type;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
