package com.open.face2facemanager.business.picturewall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.utils.SdkCompat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.courses.CourseJobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Photo wall jobs (jobs.md PHOTO-*). */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallJobsTest extends CourseJobsBase {

    @Override
    protected void seed(JsonObject seed) {
        seed.add("activities", JsonParser.parseString("[{\"identification\":901,\"clazzId\":11,\"courseId\":301,\"type\":\"PHOTOWALL\","
                + "\"title\":\"Class photos\",\"createUserId\":101,\"beginTime\":\"2026-12-01 08:00\"}]"));
    }

    /** PHOTO-2: a photo picked from the album and sent with its words shows on the wall the user came from. */
    @Test
    public void sentPhotoShowsOnTheWall() throws Exception {
        login("manager", "manager123", 11);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SdkCompat.getSdCardPermission());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureWallListActivity.class).putExtra("params1", "901");
        ActivityController<PictureWallListActivity> wall = Robolectric.buildActivity(PictureWallListActivity.class, open).setup();
        tap(wall.get().findViewById(R.id.tv_natives));
        PicWallImageGridActivity album = follow(wall.get(), PicWallImageGridActivity.class);
        ImageItem picture = new ImageItem(); // a picture in the album
        picture.path = File.createTempFile("pic", ".png").getPath();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(picture.path));
        ImagePicker.getInstance().setCurrentImageFolderItems(new ArrayList<>(Collections.singletonList(picture)));
        album.onImageItemClick(null, picture, 0); // the user taps it
        SendPicWallActivity send = follow(album, SendPicWallActivity.class);
        ((EditText) send.findViewById(R.id.et_desc)).setText("Our fraction wall");
        tap(send.findViewById(R.id.right_tv));
        waitFor(send::isFinishing);
        Intent back = started(send, PictureWallListActivity.class);
        // as the system does: a wall declared to stay alone in its task gets the intent, otherwise a second wall opens
        if (send.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            wall.newIntent(back);
        } else {
            Robolectric.buildActivity(PictureWallListActivity.class, back).setup();
        }
        waitFor(() -> shows(wall.get(), "Our fraction wall"));
    }
}
