/*
 * Exercises CustomDialog's buttons on a Robolectric activity. In the two-button form, each
 * button's listener receives the clicked button and the dialog, and the dialog stays open unless a
 * listener dismisses it. In the one-button form, the left button is hidden. A right button given a
 * null listener still closes the dialog.
 */
package com.face2facelibrary.common.view;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomDialogTest {
    @Test
    public void confirmAndCancelReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // Model 0 is used here. Because the right listener never dismisses, the dialog is still
        // showing after its click, and only the left listener closes it.
        CustomDialog dialog = new CustomDialog(activity, 0);
        dialog.setMessage("删除?");
        dialog.setLeftBtnListener("取消", (button, d) -> {
            clicks.add("cancel:" + button.getText());
            d.dismiss();
        });
        dialog.setRightBtnListener("确定", (button, d) -> clicks.add("confirm:" + button.getText()));
        dialog.show();

        dialog.getRightButton().performClick();
        assertEquals("confirm:确定", clicks.get(0));
        assertTrue(dialog.isShowing());

        dialog.getLeftButton().performClick();
        assertEquals("cancel:取消", clicks.get(1));
        assertFalse(dialog.isShowing());

        // model 1 is the one-button form; a button without a listener just closes
        CustomDialog one = new CustomDialog(activity).setModel(1).setRightBtnListener("知道了", null);
        one.show();
        assertEquals(android.view.View.GONE, one.getLeftButton().getVisibility());
        one.getRightButton().performClick();
        assertFalse(one.isShowing());
    }
}
