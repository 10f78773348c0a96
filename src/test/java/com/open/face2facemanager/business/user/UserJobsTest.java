/*
 * Drives the manager app's own-account screens under Robolectric against the test server, through
 * the base class's helpers for logging in, seeding, clicking and waiting. Each test logs in,
 * builds the screens with their full lifecycle, taps views, and waits for the asynchronous answers
 * before reading views. Most tests then check the outcome a second way: by asking the server
 * directly, reopening a fresh screen, or reading the stored user bean. Tests that change the
 * server's starting data pass a seed edit to startServer before logging in. Process-wide settings,
 * such as the upload target and the live-log flag, are shared between tests.
 */
package com.open.face2facemanager.business.user;

import com.open.face2facemanager.JobTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserListBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facecommon.privacy.LookMyInformationActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.ExpertListActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.tencent.imsdk.v2.TimHub;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.base.LivingConfig;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import f2fserver.F2fServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.MultipartBody;
import org.robolectric.shadows.ShadowDialog;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.tencent.cos.xml.transfer.TransferManager;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import javax.imageio.ImageIO;

/** Jobs of the own-account screens reached from the drawer's settings and profile. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest extends JobTestBase {

    /**
     * Each call builds a new SettingActivity taken through create, start and resume. Tests that
     * need to tap the same screen twice keep the returned instance.
     */
    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Settings → change password; the server then accepts the new password only. */
    @Test
    public void changePassword() {
        // The old password typed below is the one the logged-in manager account starts with. The
        // checks at the end rely on that.
        loginManager();
        ModifyPWDActivity screen = clickTo(settings(), R.id.ll_modify_pwd, ModifyPWDActivity.class);
        ((EditText) screen.findViewById(R.id.et_old_password)).setText("manager123");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("newSecret88");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("newSecret88");
        screen.findViewById(R.id.btn_complete).performClick();
        // The screen finishes only after the server has answered. Checking the logins before that
        // point would race the request.
        waitFor(screen::isFinishing);
        // Both checks are needed. The new password must work, and the old one must now be refused
        // (400), so the password was replaced rather than added.
        assertEquals(200, loginStatus("manager", "newSecret88"));
        assertEquals(400, loginStatus("manager", "manager123"));
    }

    /**
     * Calls the login endpoint directly with a multipart form and blocks on the first emitted
     * response, without going through any screen. It returns only the response status, for example
     * 200 or 400.
     */
    private static int loginStatus(String user, String password) {
        OpenResponse<UserListBean> r = HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder()
                .addFormDataPart("username", user).addFormDataPart("password", password).build()).toBlocking().first();
        return r.getStatus();
    }

    /** Settings → check for update; a newer release on the server brings up the update dialog. */
    @Test
    public void checkUpdate() throws Exception {
        // Raises the first seeded release to 5.4.0. It is then newer than the app's own V5.3.8,
        // which aboutShowsVersion checks, so the update check has something to offer.
        startServer(seed -> seed.getAsJsonArray("appVersions").get(0).getAsJsonObject().addProperty("version", "5.4.0"));
        loginManager();
        SettingActivity screen = settings();
        screen.findViewById(R.id.ll_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V5.4.0", shadowOf(dialog).getTitle().toString());
        // The update dialog must not appear while the network loading view is still open over it.
        assertFalse("the loading view is closed", DialogManager.isNetLoadingShowing());
    }

    /**
     * Own profile shows the stored account with the classes and students of all its records (classes 11 and 12);
     * picking a gender saves it on the server (seen on reopening, also in class 12).
     */
    @Test
    public void profileEditGender() {
        loginManager();
        MyPersonalPageActivity page = Robolectric.buildActivity(MyPersonalPageActivity.class).setup().get();
        // The profile fills in asynchronously. The name is the first sign that the server's answer
        // has been bound, and the fields after it are read only then.
        waitFor(() -> "Li Hua".equals(text(page, R.id.personal_name)));
        assertEquals("13800000001", text(page, R.id.phone_text));
        assertEquals("2", text(page, R.id.personal_clazz_count_tv));
        assertEquals("5", text(page, R.id.personal_student_count_tv));
        page.findViewById(R.id.person_gender_layout).performClick();
        // The gender picker opens as a popup window, not a dialog, so it is found through the
        // application's latest popup.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's layout is used by position. Child 0 is the button bar, with the confirm
        // button last. Child 1 holds the NumberPicker as its first child. Value 0 is the entry the
        // checks below expect to read 男.
        ViewGroup root = (ViewGroup) picker.getContentView();
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        waitFor(() -> "男".equals(text(page, R.id.gender_text)));
        // A freshly built page shows the value reloaded from the server, not the first page's
        // edited view.
        MyPersonalPageActivity again = Robolectric.buildActivity(MyPersonalPageActivity.class).setup().get();
        waitFor(() -> "男".equals(text(again, R.id.gender_text)));
        // Switching the session to class 12 shows that the gender belongs to the account and not
        // to one class record.
        login("manager", "manager123", 12);
        MyPersonalPageActivity other = Robolectric.buildActivity(MyPersonalPageActivity.class).setup().get();
        waitFor(() -> "男".equals(text(other, R.id.gender_text)));
    }

    /** Profile → phone row → SMS code → bind; the profile gets the new number and the server keeps it. */
    @Test
    public void bindNewPhone() {
        loginManager();
        MyPersonalPageActivity page = Robolectric.buildActivity(MyPersonalPageActivity.class).setup().get();
        waitFor(() -> "13800000001".equals(text(page, R.id.phone_text)));
        BindPhoneActivity bind = clickTo(page, R.id.person_phone_layout, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000099");
        bind.findViewById(R.id.btn_getcode).performClick();
        // The server records each code it sends by number, and the lookup stays null until the app
        // has asked for one. The code read here is typed into the form next.
        waitFor(() -> F2fServer.sentSms("13900000099") != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(F2fServer.sentSms("13900000099"));
        bind.findViewById(R.id.btn_login).performClick();
        waitFor(bind::isFinishing);
        // Robolectric does not carry a result between separately built activities. The bind
        // screen's result code and data are handed to the profile by hand, so it can update its
        // phone row at once.
        shadowOf(page).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13900000099", text(page, R.id.phone_text));
        MyPersonalPageActivity again = Robolectric.buildActivity(MyPersonalPageActivity.class).setup().get();
        waitFor(() -> "13900000099".equals(text(again, R.id.phone_text)));
    }

    /**
     * Reads a view's text by id. A missing id fails with a NullPointerException, and a view that
     * is not a TextView fails the cast.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A user whose initial password must be reset gets the reset dialog on the main screen; the new password is stored. */
    @Test
    public void forcedPasswordReset() throws Exception {
        // Marks the first seeded user as needing a password reset, so the main screen opens the
        // reset dialog after login.
        startServer(seed -> seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("resetPassword", 1));
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper so the pending fragment transaction commits. Without it,
        // findFragmentByTag can return null.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("resetPassword");
        View v = dialog.requireView();
        ((EditText) v.findViewById(R.id.password)).setText("NewPass123");
        ((EditText) v.findViewById(R.id.rePassword)).setText("NewPass123");
        v.findViewById(R.id.confirm).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reset, the locally stored user bean has its reset flag cleared too,
        // not only the server record.
        assertEquals(0, PreferencesHelper.getInstance().getBean(UserBean.class).getResetPassword());
        assertEquals(200, loginStatus("manager", "NewPass123"));
    }

    /** Settings → export own data shows and copies the session's information; tapping the title quickly reveals the live-log switch. */
    @Test
    public void privacySettings() {
        loginManager();
        SettingActivity screen = settings();
        LookMyInformationActivity info = clickTo(screen, R.id.ll_my_information_export, LookMyInformationActivity.class);
        // The export text starts with the session user's name and ID, matching the account the
        // profile tests see.
        assertTrue(text(info, R.id.common_information_tv).startsWith("姓名：Li Hua\n用户ID：101"));
        info.findViewById(R.id.common_information_export_tv).performClick();
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(info, R.id.common_information_tv), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Eleven taps on the settings title are made with nothing run between them. That is enough
        // to reveal the hidden live-log row.
        for (int i = 0; i < 11; i++) {
            screen.findViewById(R.id.title_title_tv).performClick();
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_save_living_log).getVisibility());
        // The live-log flag is a static shared by the whole process. The test therefore asserts
        // that it flips, rather than asserting a fixed value, so it passes whatever state earlier
        // code left.
        boolean before = LivingConfig.PRINT_LIVING_LOG;
        clickText(screen, "开关");
        assertEquals(!before, LivingConfig.PRINT_LIVING_LOG);
    }

    /** A student's profile (opened as the contacts list opens it) shows the student; renaming goes through the edit screen and the server. */
    @Test
    public void studentProfileRename() {
        loginManager();
        // These extras are the ones the contacts list passes. The user id is a String, and the
        // chat flag makes the page offer the message entry used below.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentPersonalActivity.class)
                .putExtra("userId", "201").putExtra("isStartChat", true);
        StudentPersonalActivity page = Robolectric.buildActivity(StudentPersonalActivity.class, open).setup().get();
        waitFor(() -> "Chen Jing".equals(text(page, R.id.personal_name)));
        assertEquals("No.1 Primary School", text(page, R.id.person_unit_text));
        ModifyMemberInfoActivity edit = clickTo(page, R.id.personal_name, ModifyMemberInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_member_info)).setText("Chen Jingyi");
        edit.findViewById(R.id.right_tv).performClick();
        waitFor(edit::isFinishing);
        // This delivers the edit screen's result back to the student page, as Robolectric would
        // not do it for separately built activities.
        shadowOf(page).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Reusing the same launch intent reloads the same student, now expected under the new name
        // from the server.
        StudentPersonalActivity again = Robolectric.buildActivity(StudentPersonalActivity.class, open).setup().get();
        waitFor(() -> "Chen Jingyi".equals(text(again, R.id.personal_name)));
        again.findViewById(R.id.touch_he).performClick();
        ChatActivity chat = follow(again, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chat_input)).setText("Well done");
        chat.findViewById(R.id.chat_send).performClick();
        shown(chat, "Well done");
        // The sent message must also reach the chat store, under the conversation keys the chat
        // screen uses, not only appear in the view.
        assertEquals("Well done", TimHub.get().history("11.201", "c2c_11.101").get(0).getTextElem().getText());
    }

    /** Expert list item → a non-student member's profile with role, chat entry and dialling. */
    @Test
    public void expertProfile() {
        loginManager();
        ExpertListActivity experts = Robolectric.buildActivity(ExpertListActivity.class).setup().get();
        RecyclerView list = experts.findViewById(R.id.recyclerview);
        // The seeded data has one expert, so the list is ready once exactly one row is bound.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Tapping the row only records the started intent. The profile is built from that intent
        // to open it as the app would.
        StudentPersonalPageActivity page = Robolectric.buildActivity(StudentPersonalPageActivity.class,
                shadowOf(experts).getNextStartedActivity()).setup().get();
        waitFor(() -> "Zhang Wei".equals(text(page, R.id.personal_name)));
        assertEquals("专家", text(page, R.id.role_text));
        assertTrue(shows(page, "发消息"));
        page.findViewById(R.id.tv_phone).performClick();
        // Tapping the phone row starts a dial intent with a tel: URI of the member's stored
        // number.
        assertEquals("tel:13800000002", shadowOf(page).getNextStartedActivity().getDataString());
        // Runs pending work from the dial tap before the chat tap, so that tap is handled on its
        // own.
        settle();
        page.findViewById(R.id.touch_he).performClick();
        ChatActivity chat = follow(page, ChatActivity.class);
        assertEquals("Zhang Wei", text(chat, R.id.title_tv));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("See you at ten");
        chat.findViewById(R.id.chat_send).performClick();
        shown(chat, "See you at ten");
        // Logging in as the expert checks the other side: the conversation list shows the message
        // under the sender's name.
        login("professor", "prof123");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.groupNavigation).performClick();
        assertEquals("Li Hua", ((TextView) row(main, "See you at ten").findViewById(R.id.name)).getText().toString());
    }

    /** Settings → about shows the app's version. */
    @Test
    public void aboutShowsVersion() {
        loginManager();
        AboutUsActivity about = clickTo(settings(), R.id.ll_about_us, AboutUsActivity.class);
        assertEquals("版本:V5.3.8", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }



    /** Students who have or have not used the app; the SMS reminder is a paid function and an unpaid class gets the pay prompt. */
    @Test
    public void studentLoginStatus() {
        // One student logs in first, so the class splits into one logged-in and two not-logged-in
        // students.
        OpenResponse<UserListBean> student = HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder()
                .addFormDataPart("username", "student1").addFormDataPart("password", "stu123").build()).toBlocking().first();
        assertEquals(200, student.getStatus());
        loginManager();
        LoginOrNotListActivity screen = Robolectric.buildActivity(LoginOrNotListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.worksubmit_rv);
        waitFor(() -> "未登录(2)".equals(text(screen, R.id.unsubmit_tv)));
        screen.findViewById(R.id.submit_tv).performClick();
        // Switching tabs triggers a new load. The check waits for both the tab count and the bound
        // row.
        waitFor(() -> "已登录(1)".equals(text(screen, R.id.submit_tv)) && list.getChildCount() == 1);
        assertEquals("Chen Jing", ((TextView) list.getChildAt(0).findViewById(R.id.submit_name_tv)).getText().toString());
        screen.findViewById(R.id.unsubmit_tv).performClick();
        // The SMS reminder on the not-logged-in tab opens a dialog for this class rather than
        // sending.
        screen.findViewById(R.id.message_tips_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The not-logged-in tab is pulled down and left before its list answers: the list fills its own tab, not the one shown. */
    @Test
    public void loginListAnswerKeepsToItsTab() {
        // This gives the same one-logged-in, two-not starting state as studentLoginStatus.
        HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder()
                .addFormDataPart("username", "student1").addFormDataPart("password", "stu123").build()).toBlocking().first();
        loginManager();
        LoginOrNotListActivity screen = Robolectric.buildActivity(LoginOrNotListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.worksubmit_rv);
        waitFor(() -> "未登录(2)".equals(text(screen, R.id.unsubmit_tv)));
        screen.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> "已登录(1)".equals(text(screen, R.id.submit_tv)));
        screen.findViewById(R.id.unsubmit_tv).performClick();
        PtrFrameLayout ptr = first(screen.getWindow().getDecorView(), PtrFrameLayout.class);
        // Starts a pull-down refresh on the not-logged-in tab, then switches tabs before its
        // answer arrives.
        ptr.autoRefresh(true);
        screen.findViewById(R.id.submit_tv).performClick();
        // Once the refresh has ended, its late answer has been applied. The logged-in tab must
        // still show its own count and single row.
        waitFor(() -> !ptr.isRefreshing());
        assertEquals("已登录(1)", text(screen, R.id.submit_tv));
        assertEquals(1, list.getAdapter().getItemCount());
    }


    /** A picture picked for the own profile is uploaded to storage and becomes the user's avatar. */
    @Test
    public void uploadAvatar() throws Exception {
        // Uploads go to the test server's file directory and come back as URLs under its files/
        // path. The base address comes from the f2f.endpoint system property.
        TransferManager.setStorageDir(F2fServer.filesDir().toFile());
        TransferManager.setBaseUrl(System.getProperty("f2f.endpoint") + "files");
        loginManager();
        MyPersonalPageActivity page = Robolectric.buildActivity(MyPersonalPageActivity.class).setup().get();
        // A 40 by 30 blank picture is written as JPEG to a temporary file, to stand in for the
        // gallery choice.
        File picture = File.createTempFile("avatar", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The page handles the picker's result code with the chosen items in the extra named
        // "extra_result_items". It starts the upload from the first item's path.
        page.onActivityResult(99, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", picked)); // the picker's answer
        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = PreferencesHelper.getInstance().getBean(UserBean.class).getMiniAvatar();
        // The stored avatar URL must point into the test server's files path. The URL is included
        // in the failure message.
        assertTrue(avatar, avatar.startsWith(System.getProperty("f2f.endpoint") + "files/"));
        try (InputStream in = new URL(avatar).openStream()) {
            byte[] stored = in.readAllBytes();
            // The downloaded bytes begin with 0xFF 0xD8, the JPEG start-of-image marker. This
            // shows that the picture itself was stored, not an empty or error body.
            assertTrue(stored.length > 2 && stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
        } finally {
            // Clears the upload directory and base URL so that later tests do not inherit them.
            TransferManager.setStorageDir(null);
            TransferManager.setBaseUrl(null);
        }
    }
}
