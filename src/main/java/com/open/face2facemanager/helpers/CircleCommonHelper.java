/*
 * Shows a bottom popup for reporting circle content. Both buttons close the popup, and the confirm
 * button also shows a short toast. The popup is kept in a field so its own click listener can
 * dismiss it.
 */
package com.open.face2facemanager.helpers;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.face2facelibrary.common.view.MyPopWindow;
import com.face2facelibrary.utils.ScreenUtils;
import com.open.face2facemanager.R;

public class CircleCommonHelper {

    /**
     * Replaced on every report call; the listener always dismisses whichever popup is current at
     * click time.
     */
    MyPopWindow pop;

    public void report(final Activity context, final Long contentId, final long userId) {
        // The listener reads the field pop when clicked, which works because pop is assigned
        // before any click can arrive.
        pop = new MyPopWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other view id falls through with no action, leaving the popup open.
                switch (v.getId()) {
                    case R.id.pop_no:
                        pop.dismiss();
                        break;
                    case R.id.pop_xi:
                        pop.dismiss();
                        Toast.makeText(context, "\u611f\u8c22\u60a8\u7684\u4e3e\u62a5\uff0c\u6211\u4eec\u4f1a\u53ca\u65f6\u5904\u7406", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        pop.setMessage("\u4e3e\u62a5", null, "\u53d6\u6d88");
        // The keyboard is closed and the resize mode is set before showing, so the popup opens at
        // the bottom of the decor view without the input method over it.
        ScreenUtils.closeKeybord(context);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
