/*
 * Shows and hides the soft keyboard through InputMethodManager. It judges whether the keyboard is
 * up from how much of the window is left uncovered.
 */
package com.face2facelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Opening and closing the soft keyboard. */
public final class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    public static void openKeybord(EditText edit, Context context) {
        // The field is focused before the show request, because the input method acts on the
        // focused view.
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText edit, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && edit != null) imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static void closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the keyboard can still
        // be hidden.
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** True when the keyboard covers more than a fifth of the view's window. */
    public static boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = rootView.getRootView().getHeight();
        // For example, a 2000-pixel root with a visible bottom of 1400 leaves 600 covered; that
        // exceeds 400, so the keyboard counts as shown.
        return height - r.bottom > height / 5;
    }
}
