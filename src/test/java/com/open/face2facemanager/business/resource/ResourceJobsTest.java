/*
 * Tests the class resource features reached from the main screen's more tab: uploading from a
 * computer, adding a link, browsing folders, copying from the library, editing the learning rule
 * and publishing a resource to a course. resourceTab logs in and opens that tab, and tests that
 * need files seed the server with FOLDER first. Under Robolectric a started-for-result screen does
 * not deliver its result by itself, so several tests hand the result back to the caller before
 * checking it.
 */
package com.open.face2facemanager.business.resource;

import com.open.face2facemanager.JobTestBase;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.picturewall.CourseResourceSucessActivity;
import com.open.face2facemanager.business.studysituation.LearnRulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResourceJobsTest extends JobTestBase {

    /**
     * Seed resources: folder 501 of class 11; PDF 502 inside it through parentId 501; and URL 601
     * with clazzId 0, which the library test finds in the library. The string holds a single "]}"
     * at its end, which subfolderOpensUnderItsName relies on.
     */
    static final String FOLDER = "{\"resources\":[{\"identification\":501,\"clazzId\":11,\"parentId\":0,\"name\":\"Week one\",\"type\":\"FOLDER\"},"
            + "{\"identification\":502,\"clazzId\":11,\"parentId\":501,\"name\":\"Fractions handout\",\"type\":\"PDF\",\"linkUrl\":\"http://127.0.0.1:9/f.pdf\"},"
            + "{\"identification\":601,\"clazzId\":0,\"parentId\":0,\"name\":\"Library reading\",\"type\":\"URL\",\"linkUrl\":\"http://127.0.0.1:9/r\"}]}";

    /**
     * Holds the controller of the MainActivity last built by resourceTab.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Logs in as manager, builds MainActivity through its lifecycle and switches to the more tab
     * that holds the resource list.
     */
    private MainActivity resourceTab() {
        loginManager();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.moreNavigation);
        return main;
    }

    /**
     * Shortcut for the res_recyclerview list, which MainActivity and ResourceFolderActivity both
     * use.
     */
    private static RecyclerView list(android.app.Activity a) {
        return list(a, R.id.res_recyclerview);
    }

    /** T3 "upload from PC" shows the address of the backend's upload page; a tap on it copies it. */
    @Test
    public void pcUploadAddressIsCopied() throws Exception {
        MainActivity main = resourceTab();
        click(main, R.id.resource_pc_tv);
        AddResForPcActivity pc = next(main, AddResForPcActivity.class);
        TextView address = pc.findViewById(R.id.res_pc_url);
        ((View) address.getParent()).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_xi).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) pc.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the shown address.
        assertEquals(address.getText().toString(), clip.getText().toString());
        // Joins the endpoint with the address's path minus its leading slash. For an address path
        // "/upload", the page read is endpoint + "upload".
        java.net.URL page = new java.net.URL(System.getProperty("f2f.endpoint") + new java.net.URL(address.getText().toString()).getPath().substring(1));
        try (java.util.Scanner in = new java.util.Scanner(page.openStream(), "UTF-8")) {
            // With the delimiter "\\A" the scanner returns the whole page as one token, which must
            // contain the upload page's heading.
            assertTrue(in.useDelimiter("\\A").next().contains("从电脑上传"));
        }
    }

    /** T3 "add link" saves a web link that then shows in the class resources. */
    @Test
    public void addLinkShowsInResources() {
        MainActivity main = resourceTab();
        click(main, R.id.resource_url_tv);
        AddResForUrlActivity add = next(main, AddResForUrlActivity.class);
        ((EditText) add.findViewById(R.id.res_url_title_tv)).setText("Maths site");
        ((EditText) add.findViewById(R.id.res_url_tv)).setText("https://127.0.0.1/maths");
        // right_tv saves the link, and the form then finishes.
        click(add, R.id.right_tv);
        waitFor(add::isFinishing);
        // Delivers the pending result to MainActivity by hand with result code 100, before the new
        // row is looked up.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 100, null);
        row(list(main), "Maths site");
    }

    /** A folder opens its own list and a PDF in it opens the detail screen. */
    @Test
    public void folderOpensAndShowsItsFiles() throws Exception {
        // Seeds the folder data before the main screen is built.
        seed(FOLDER);
        MainActivity main = resourceTab();
        row(list(main), "Week one").performClick();
        ResourceFolderActivity folder = next(main, ResourceFolderActivity.class);
        row(list(folder), "Fractions handout").performClick();
        ResourceDetailActivity detail = next(folder, ResourceDetailActivity.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "Fractions handout"));
    }

    /** A folder inside a folder opens under its own name. */
    @Test
    public void subfolderOpensUnderItsName() throws Exception {
        // Adds folder 503 inside 501 by replacing the closing "]}" of FOLDER, so the seed holds
        // four resources.
        seed(FOLDER.replace("]}", ",{\"identification\":503,\"clazzId\":11,\"parentId\":501,\"name\":\"Worksheets\",\"type\":\"FOLDER\"}]}"));
        MainActivity main = resourceTab();
        row(list(main), "Week one").performClick();
        ResourceFolderActivity folder = next(main, ResourceFolderActivity.class);
        row(list(folder), "Worksheets").performClick();
        ResourceFolderActivity sub = next(folder, ResourceFolderActivity.class);
        // The sub folder's title bar carries its own name, not the parent's.
        assertEquals("Worksheets", ((TextView) sub.findViewById(R.id.title_tv)).getText().toString());
    }

    /** A resource of the library is copied into the class. */
    @Test
    public void libraryResourceIsCopiedIntoClass() throws Exception {
        seed(FOLDER);
        MainActivity main = resourceTab();
        click(main, R.id.resource_repertory);
        ResourceRepertoryActivity library = next(main, ResourceRepertoryActivity.class);
        // The library list is contact_list. The resource_add button on the row of resource 601
        // starts the copy.
        row(list(library, R.id.contact_list), "Library reading").findViewById(R.id.resource_add).performClick();
        // A one-element array lets the lambda below store the popup it found.
        PopupWindow[] picker = new PopupWindow[1];
        // Polls until the latest popup is the single picker that the copy asks with.
        waitFor(() -> (picker[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) instanceof SinglePickerPopWin);
        // Confirming keeps the picker's preselected entry.
        textView(picker[0].getContentView(), "确定").performClick();
        // Waits for the toast saying the resource was added to the class.
        waitFor(() -> ShadowToast.showedToast("资源已添加到班级"));
        assertTrue(shows(library.getWindow().getDecorView(), "Library reading"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * when none matches.
     */
    private static View textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test in the loop condition stops the loop at once for views that have no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View got = textView(((ViewGroup) v).getChildAt(i), text);
            if (got != null) {
                return got;
            }
        }
        return null;
    }

    /** The learning rule is changed and kept. */
    @Test
    public void learnRuleIsSaved() {
        MainActivity main = resourceTab();
        click(main, R.id.ruleSetting);
        LearnRulesActivity rules = next(main, LearnRulesActivity.class);
        // The date label starts with "20" once the rule has loaded, so editing waits for it.
        waitFor(() -> ((TextView) rules.findViewById(R.id.select_data_tv)).getText().toString().startsWith("20"));
        // The first click on change_tv switches the fields to editing, and the second click below
        // saves them.
        click(rules, R.id.change_tv);
        ((EditText) rules.findViewById(R.id.source_count_tv)).setText("7");
        ((EditText) rules.findViewById(R.id.study_time_tv)).setText("3");
        click(rules, R.id.change_tv);
        // The button shows its "修改" label again once the save has finished.
        waitFor(() -> "修改".equals(((TextView) rules.findViewById(R.id.change_tv)).getText().toString()));
        // A new screen loads the rule again, which proves the values were stored and not only kept
        // on screen.
        LearnRulesActivity again = Robolectric.buildActivity(LearnRulesActivity.class).setup().get();
        waitFor(() -> "7".equals(((TextView) again.findViewById(R.id.source_count_tv)).getText().toString()));
        assertEquals("3", ((TextView) again.findViewById(R.id.study_time_tv)).getText().toString());
    }

    /** "+" → resource: a class resource is published to the chosen course, and the success page names the course. */
    @Test
    public void resourceIsPublishedToCourse() throws Exception {
        seed(FOLDER);
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        tap(main.findViewById(R.id.on_key_fab));
        // This popup item opens the resource form.
        tap(popup().getContentView().findViewById(R.id.create_wenda_tv));
        CreateResourceActivity create = next(main, CreateResourceActivity.class);
        click(create, R.id.selectCourseLayout);
        // Confirms the course picker's preselected course.
        textView(popup().getContentView(), "确定").performClick();
        click(create, R.id.selectResourceLayout);
        SelectResourceActivity select = next(create, SelectResourceActivity.class);
        // Ticks the box on the handout's row.
        row(list(select, R.id.select_res_recyclerview), "Fractions handout").findViewById(R.id.select_resource_box).performClick();
        click(select, R.id.title_rigth_tv);
        // Feeds the selection screen's result back into the form by hand.
        shadowOf(create).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        clickText(create, "确定");
        CourseResourceSucessActivity done = next(create, CourseResourceSucessActivity.class);
        // The success page names the chosen course.
        assertTrue(shows(done.getWindow().getDecorView(), "已添加到课程《Teaching Fractions》"));
    }
}
