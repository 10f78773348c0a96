/*
 * Exercises the photo wall screens against a server seeded with one photo-wall activity and one
 * student photo on it. wall() reaches that wall the way a manager would, from the main screen's
 * message tab through the wall directory. photos() reads the wall's photos straight from the
 * server, so a test can confirm what a tap stored. One test restarts the server with a second
 * photo to check that a like stays with its photo when the pager moves on. Others cover creating a
 * wall and posting a photo from the album.
 */
package com.open.face2facemanager.business.picturewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.utils.SdkCompat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagerTeacherFragmentForNew;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Photo walls: a wall with the photo a student uploaded from the student app. */
public class PhotoWallJobsTest extends JobTestBase {

    /**
     * Adds the test data to the server seed. Activity 801 of class 11 is the wall, and photo 851
     * points to it through activityId and starts with no likes.
     */
    @Override
    protected void seed(JsonObject seed) {
        seed.add("activities", JsonParser.parseString("[{\"identification\":801,\"clazzId\":11,\"courseId\":301,\"type\":\"PHOTOWALL\","
                + "\"title\":\"Field day photos\",\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}]"));
        seed.add("photowalls", JsonParser.parseString("[{\"identification\":851,\"clazzId\":11,\"userId\":201,\"activityId\":801,"
                + "\"content\":\"Our team at the finish\",\"url\":\"http://127.0.0.1:9/p.jpg\",\"likeUserIds\":[]}]"));
    }

    /**
     * Lists the photos of activity 801 through a signed form; data unwraps the response payload.
     */
    private static List<PhotoWallBean> photos() {
        Map<String, String> m = new HashMap<>();
        m.put("activityId", "801");
        return data(TApplication.getServerAPI().getPhotoWallList(HttpMethods.getInstance().signForm(m))).getContent();
    }

    /** T1 "照片墙" → the class's walls → the wall of that title. */
    private static PictureWallListActivity wall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        // Selecting the photo-wall item on the fragment stands in for tapping its tile, and it
        // starts the wall directory.
        fragment(main, ManagerTeacherFragmentForNew.class).setCustomizedItem(ManagerTeacherFragmentForNew.PHOTO_WALL, true);
        PicWallDirectoryActivity walls = next(main, PicWallDirectoryActivity.class);
        // The directory row is found by the seeded activity title.
        row(walls, "Field day photos").performClick();
        return next(walls, PictureWallListActivity.class);
    }

    /** The wall of an activity shows its photos. */
    @Test
    public void wallShowsPhotos() {
        PictureWallListActivity wall = wall();
        shown(wall, "Our team at the finish");
    }

    /** A photo opens full size; the manager likes it and then deletes it. */
    @Test
    public void photoIsLikedAndDeleted() {
        PictureWallListActivity wall = wall();
        row(wall, "Our team at the finish").performClick();
        LargerPcitureActivity photo = next(wall, LargerPcitureActivity.class);
        photo.findViewById(R.id.like_layout).performClick();
        // Waits until the server counts one like, so the delete below runs on a liked photo.
        waitFor(() -> photos().get(0).getLikeCount() == 1);
        // The delete icon opens a framework AlertDialog whose positive button confirms the delete.
        photo.findViewById(R.id.iv_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the server until the photo is gone.
        waitFor(() -> photos().isEmpty());
    }

    /** The manager likes a photo and swipes on before the like is answered; the liked photo keeps the like. */
    @Test
    public void likeStaysWithThePhotoAfterSwiping() throws Exception {
        // Starts a fresh server whose seed is the usual one plus photo 850 on the same wall,
        // appended after 851.
        startServer(seed -> {
            seed(seed);
            seed.getAsJsonArray("photowalls").add(JsonParser.parseString("{\"identification\":850,\"clazzId\":11,\"userId\":202,\"activityId\":801,"
                + "\"content\":\"Before the start\",\"url\":\"http://127.0.0.1:9/q.jpg\",\"likeUserIds\":[]}"));
        });
        // Logs in again against the server just started.
        loginManager();
        PictureWallListActivity wall = wall();
        row(wall, "Our team at the finish").performClick();
        LargerPcitureActivity photo = next(wall, LargerPcitureActivity.class);
        // The like request is still unanswered when the pager moves to item 1 on the next line.
        photo.findViewById(R.id.like_layout).performClick();
        ((androidx.viewpager.widget.ViewPager) photo.findViewById(R.id.vp)).setCurrentItem(1);
        // The application-wide list behind the pager: entry 0 is the photo that was opened and
        // liked, and entry 1 is the one swiped to.
        List<PhotoWallBean> shown = TApplication.getInstance().photoWallBeenList;
        // When the answer arrives it must update entry 0. The two asserts after it check that
        // entry 1 got neither the flag nor a count.
        waitFor(() -> shown.get(0).getLikeFlag() == 1);
        assertEquals(1, shown.get(0).getLikeCount());
        assertEquals(0, shown.get(1).getLikeFlag());
        assertEquals(0, shown.get(1).getLikeCount());
    }

    /** "+" → photo wall: title and course → published, its success page opens. */
    @Test
    public void photoWallIsCreated() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The create form picks from the loaded courses, so the test waits until MainActivity has
        // them.
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        tap(main.findViewById(R.id.on_key_fab));
        // The "+" button opens a popup, and this item of it leads to the wall form.
        tap(popup().getContentView().findViewById(R.id.create_take_photos_tv));
        CreatePicWallActivity create = next(main, CreatePicWallActivity.class);
        ((EditText) create.findViewById(R.id.et_pic_wall_title)).setText("Closing day");
        create.findViewById(R.id.tv_pic_wall_course).performClick();
        AlertDialog courses = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first course in the dialog's list.
        courses.getListView().performItemClick(courses.getListView().getChildAt(0), 0, 0);
        clickText(create, "发布");
        // The page opened after publishing carries the created activity as the serializable extra
        // "params1".
        ActivityBean made = (ActivityBean) next(create).getSerializableExtra("params1");
        assertEquals("Closing day", made.getTitle());
        assertTrue(create.isFinishing());
    }

    /** A photo picked from the album and sent with its words shows on the wall the user came from. */
    @Test
    public void sentPhotoShowsOnTheWall() throws Exception {
        // Grants the storage permission that the album asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SdkCompat.getSdCardPermission());
        // Opens the wall of activity 801 directly, with the id passed as a string.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureWallListActivity.class).putExtra("params1", "801");
        ActivityController<PictureWallListActivity> wall = Robolectric.buildActivity(PictureWallListActivity.class, open).setup();
        tap(wall.get().findViewById(R.id.tv_natives));
        PicWallImageGridActivity album = follow(wall.get(), PicWallImageGridActivity.class);
        ImageItem picture = new ImageItem(); // a picture in the album
        picture.path = File.createTempFile("pic", ".png").getPath();
        // Writes a real 40×30 PNG, so the picked path points at a decodable image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(picture.path));
        // The album reads its items from the picker singleton, so the picture is placed there
        // before the tap.
        ImagePicker.getInstance().setCurrentImageFolderItems(new ArrayList<>(Collections.singletonList(picture)));
        album.onImageItemClick(null, picture, 0); // the user taps it
        SendPicWallActivity send = follow(album, SendPicWallActivity.class);
        ((EditText) send.findViewById(R.id.et_desc)).setText("Our fraction wall");
        tap(send.findViewById(R.id.right_tv));
        waitFor(send::isFinishing);
        // After it finishes, the send screen starts PictureWallListActivity again; started returns
        // that intent.
        Intent back = started(send, PictureWallListActivity.class);
        // as the system does: a wall declared to stay alone in its task gets the intent, otherwise a second wall opens
        if (send.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            wall.newIntent(back);
        } else {
            Robolectric.buildActivity(PictureWallListActivity.class, back).setup();
        }
        // Waits until the first wall shows the new photo's words.
        waitFor(() -> shows(wall.get(), "Our fraction wall"));
    }
}
