/*
 * Holds a picture list (an empty one when given null) and, on a tap, opens ImagePreviewActivity at
 * the tapped picture. onImageItemClick first stamps each ImageInfo with the window position and
 * size of its grid cell. It then copies the list into a Bundle with the tapped index and starts
 * the activity without a transition animation.
 */
package com.face2facelibrary.common.view.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The pictures of a NineGridView; a tap opens ImagePreviewActivity at that picture. */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, NineGridView grid, int index, List<ImageInfo> infos) {
        int[] at = new int[2];
        for (int i = 0; i < infos.size(); i++) {
            ImageInfo info = infos.get(i);
            // When there are more pictures than grid cells, the extra pictures take the last
            // cell's bounds. With 12 pictures and 9 cells, pictures 9 to 11 all use cell 8.
            View child = i < grid.getChildCount() ? grid.getChildAt(i) : grid.getChildAt(grid.getChildCount() - 1);
            child.getLocationInWindow(at);
            info.imageViewX = at[0];
            info.imageViewY = at[1];
            info.transWidth = child.getWidth();
            info.transHeight = child.getHeight();
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // A fresh ArrayList is stored because ArrayList is Serializable, while the List
        // parameter's type promises nothing of the kind.
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) new ArrayList<>(infos));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Only an Activity can override the transition, so other contexts open the preview with
        // the default animation.
        if (context instanceof Activity) ((Activity) context).overridePendingTransition(0, 0);
    }
}
