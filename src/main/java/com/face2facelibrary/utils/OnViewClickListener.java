package com.face2facelibrary.utils;

import android.app.Activity;
import android.view.View;

/** Opens what an item of type T stands for. */
public interface OnViewClickListener<T> {
    void onViewClick(Activity activity, View view, T t);
}
