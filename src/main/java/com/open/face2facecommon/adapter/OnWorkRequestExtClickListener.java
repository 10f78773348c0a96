package com.open.face2facecommon.adapter;

import android.view.View;

import com.face2facelibrary.factory.bean.ExtfileEntity;

/** Row clicks of WorkRequestExtFileAdapter: open or download the attachment. */
public interface OnWorkRequestExtClickListener {
    void onExtClick(int position, View view, ExtfileEntity entity);

    void onExtDownloadClick(int position, View view, ExtfileEntity entity);
}
