/*
 * A write-only request body with setters and no getters, matching the JSON body described above.
 * Serializing an instance also requires ImageItem to be serializable.
 */
package com.open.face2facecommon.factory;

import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** JSON body for creating a class notice. */
public class NoticeRequest implements Serializable {
    private String clazzId;
    private String title;
    private String content;
    /**
     * Declared as ArrayList rather than List, so setPictures accepts only an ArrayList.
     */
    private ArrayList<ImageItem> pictures;

    public void setClazzId(String clazzId) { this.clazzId = clazzId; }
    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setPictures(ArrayList<ImageItem> pictures) { this.pictures = pictures; }
}
