package com.face2facelibrary.common.view.frescophotowall.wall.photodraweeview;

import android.view.View;

/** Told where a photo was tapped (x and y as fractions of the photo). */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
