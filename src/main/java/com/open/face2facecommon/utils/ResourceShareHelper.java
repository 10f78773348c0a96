/*
 * Maps a resource type string to a platform drawable. FOLDER, VIDEO, URL and PICTURE or IMAGE each
 * have their own icon, and any other value, null included, gets the edit icon.
 */
package com.open.face2facecommon.utils;

/** Icon of a resource by its type. */
public class ResourceShareHelper {

    public int getResourceType(String type) {
        if ("FOLDER".equals(type)) return android.R.drawable.ic_menu_agenda;
        if ("VIDEO".equals(type)) return android.R.drawable.ic_media_play;
        if ("URL".equals(type)) return android.R.drawable.ic_menu_share;
        if ("PICTURE".equals(type) || "IMAGE".equals(type)) return android.R.drawable.ic_menu_gallery;
        return android.R.drawable.ic_menu_edit;
    }
}
