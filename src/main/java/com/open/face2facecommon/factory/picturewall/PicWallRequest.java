/*
 * Built with setters only and no getters. The text, the target activityId and the chosen ImageItem
 * pictures are held as given, with the pictures list held by reference.
 */
package com.open.face2facecommon.factory.picturewall;

import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import java.util.ArrayList;
import java.util.List;

/** JSON body that posts pictures to a photo wall. */
public class PicWallRequest {
    private String content;
    private String activityId;
    private ArrayList<ImageItem> pictures;

    public void setContent(String content) { this.content = content; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public void setPictures(ArrayList<ImageItem> pictures) { this.pictures = pictures; }
}
