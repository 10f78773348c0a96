/*
 * Caps a field at max characters, keeping as much of each typed or pasted text as fits and showing
 * the toast whenever input is cut.
 */
package com.face2facelibrary.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/** Keeps input to max characters; input cut at the limit shows the given toast. */
public class MaxLengthFilter implements InputFilter {
    private final int max;
    private final Context context;
    private final String toast;

    public MaxLengthFilter(int max, Context context, String toast) {
        this.max = max;
        this.context = context;
        this.toast = toast;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced range of dest is gone. For example, max 10, dest
        // length 8 and 2 chars replaced give keep 4, so 5 pasted chars keep the first 4.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) return null;
        ToastUtils.show(context, toast);
        if (keep <= 0) return "";
        keep += start;
        // Backs off one char so that a surrogate pair is never split at the cut.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) keep--;
        return keep <= start ? "" : source.subSequence(start, keep);
    }
}
