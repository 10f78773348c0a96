package com.open.face2facecommon;

import com.face2facelibrary.base.MPresenter;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/** Presenter base of the common module's screens. */
public class CommonPresenter<V> extends MPresenter<V> {

    /** Signs params whose values are not all strings (Kotlin HashMap<String, Any>); values are sent as text. */
    protected FormBody signForm(AbstractMap<String, ?> params) {
        HashMap<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> item : params.entrySet()) {
                if (item.getValue() != null) {
                    form.put(item.getKey(), String.valueOf(item.getValue()));
                }
            }
        }
        return signForm(form);
    }
}
