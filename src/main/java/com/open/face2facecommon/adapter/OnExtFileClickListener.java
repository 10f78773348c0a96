/*
 * Each callback gets the row's index in the adapter data, the tapped view and the attachment.
 */
package com.open.face2facecommon.adapter;

import android.view.View;

import com.face2facelibrary.factory.bean.ExtfileEntity;

/** Row clicks of ExtFileAdapter. */
public interface OnExtFileClickListener {
    void onItemClick(int position, View view, ExtfileEntity entity);

    void onItemDeleteClick(int position, View view, ExtfileEntity entity);
}
