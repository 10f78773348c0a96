/*
 * Checks posting a class schedule from the manager's management fragment, once with a working
 * upload and once with picture storage made to fail. writeSchedule opens the editor through the
 * schedule item, types the day's text and selects one picture through the picker singleton. Each
 * test then taps send and checks what follows.
 */
package com.open.face2facemanager.business.schedule;

import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagerTeacherFragmentForNew;
import com.open.face2facemanager.JobTestBase;
import com.tencent.cos.xml.transfer.TransferManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends JobTestBase {

    /** T1 "日程安排" with no schedule opens the editor; once posted, it shows the schedule. */
    @Test
    public void postScheduleThenViewIt() throws Exception {
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        ManagerTeacherFragmentForNew manage = fragment(main, ManagerTeacherFragmentForNew.class);

        // With no schedule yet, the schedule item opens the editor.
        ScheduleCreateActivity create = writeSchedule(main, manage);
        TextView send = create.findViewById(R.id.title_rigth_tv);
        // Reports "(hidden)" instead of the label when the send button is not shown, so a failure
        // says why.
        assertEquals("发送", send.isShown() ? send.getText().toString() : "(hidden)");
        click(create, R.id.title_rigth_tv);
        waitFor(create::isFinishing);

        // Now that a schedule exists, selecting the item again opens the schedule view.
        manage.setCustomizedItem(ManagerTeacherFragmentForNew.DATE_ARRANGE, true);
        ScheduleActivity view = next(main, ScheduleActivity.class);
        assertEquals("Day 1: opening at 9:00", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The picture can't be stored: the loading dialog closes with the upload error and the editor stays open. */
    @Test
    public void failedPictureUploadIsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        ScheduleCreateActivity create = writeSchedule(main, fragment(main, ManagerTeacherFragmentForNew.class));
        TransferManager.setStorageDir(image()); // a file stands where the storage folder should be
        click(create, R.id.title_rigth_tv);
        // Waits for the upload error toast.
        waitFor(() -> "上传失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed after the failure.
        assertFalse(DialogManager.getInstance().isNetLoadingShowing());
        assertFalse(create.isFinishing());
    }

    /** T1 "日程安排" with no schedule opens the editor; the manager writes the day and adds a picture. */
    private static ScheduleCreateActivity writeSchedule(MainActivity main, ManagerTeacherFragmentForNew manage) throws Exception {
        manage.setCustomizedItem(ManagerTeacherFragmentForNew.DATE_ARRANGE, true);
        ScheduleCreateActivity create = next(main, ScheduleCreateActivity.class);
        ((EditText) create.findViewById(R.id.edit_speak_content)).setText("Day 1: opening at 9:00");
        ImageItem picture = new ImageItem();
        picture.path = image().getPath();
        // Adds the picture as selected at position 0 of the picker, where the editor takes its
        // images from.
        ImagePicker.getInstance().addSelectedImageItem(0, picture, true);
        return create;
    }
}
