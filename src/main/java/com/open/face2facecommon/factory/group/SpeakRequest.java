package com.open.face2facecommon.factory.group;

import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import java.util.ArrayList;
import java.util.List;

/** JSON body of a post or schedule with pictures. */
public class SpeakRequest {
    private String content;
    private ArrayList<ImageItem> pictures;

    public void setContent(String content) { this.content = content; }
    public void setPictures(ArrayList<ImageItem> pictures) { this.pictures = pictures; }
}
