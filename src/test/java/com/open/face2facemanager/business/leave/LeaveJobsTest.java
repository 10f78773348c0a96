/*
 * Seeds two waiting leave requests for class 11 and drives the manager's leave list and leave
 * detail screens under Robolectric. Each test checks both the screen and the server's leave list,
 * read through all(). Because all() goes to the server on every call, each assertion sees current
 * server state rather than what a screen has cached.
 */
package com.open.face2facemanager.business.leave;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.open.face2facecommon.factory.leave.LeaveAllListBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.R;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leave jobs: the manager audits the leave requests students sent from their app. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest extends JobTestBase {

    /**
     * Adds two requests to the seed's "leaves" array, both in CHECKING state, both all-day and
     * both for class 11, so the waiting tab starts with a count of 2.
     */
    @Override
    protected void seed(JsonObject seed) {
        JsonArray leaves = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject l = new JsonObject();
            // With i running 0 and 1, the ids are 901 and 902 and the users are 201 and 202; the
            // detail test opens request 902 by this id.
            l.addProperty("identification", 901 + i);
            l.addProperty("clazzId", 11);
            l.addProperty("userId", 201 + i);
            l.addProperty("askForLeaveStatus", "CHECKING");
            l.addProperty("beginDate", "today+2");
            l.addProperty("endDate", "today+2");
            l.addProperty("timeType", "ALLDAY");
            l.addProperty("content", "Family matter");
            leaves.add(l);
        }
        seed.add("leaves", leaves);
    }

    /**
     * Signs a fresh form and blocks on the first response of the leave-list call, returning its
     * data with the per-state counts and lists.
     */
    private static LeaveAllListBean all() {
        return HttpMethods.getInstance().getCommonServerAPI().getLeaveAllList(HttpMethods.getInstance().signForm(null)).toBlocking().first().getData();
    }

    /** The list shows the waiting requests; agreeing to one moves it from the waiting tab to the approved tab. */
    @Test
    public void listAgreesToARequest() throws Exception {
        LeaveListActivity a = open(LeaveListActivity.class, null);
        // The waiting tab label formatted with "2" matches the two seeded requests, so the list
        // has loaded before the first agree button is clicked.
        await(() -> withText(a.findViewById(R.id.leave_list_tab), a.getString(R.string.leave_audit_text, "2")) != null);
        // findViewById on the pager returns the first agree button in its view tree, so the
        // request on the first laid-out row is agreed.
        a.findViewById(R.id.leave_viewpager).findViewById(R.id.audit_agree_tv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> withText(a.findViewById(R.id.leave_list_tab), a.getString(R.string.leave_agree_text, "1")) != null);
        // Two waiting requests minus the one just agreed leaves one.
        assertEquals(1, all().getCheckingCount());
        String agreed = all().getSuccessList().get(0).getName(), waiting = all().getCheckingList().get(0).getName();
        View pager = a.findViewById(R.id.leave_viewpager);
        // Both names come from the server's lists; the pager must have dropped the agreed row
        // while still showing the waiting one.
        await(() -> withText(pager, agreed) == null && withText(pager, waiting) != null);
    }

    /** The detail screen, opened with the request's id, refuses it with a reason. */
    @Test
    public void detailRefusesWithReason() throws Exception {
        LeaveDetailManagerActivity a = open(LeaveDetailManagerActivity.class, new Intent().putExtra("params2", "902"));
        // The detail screen has loaded once the name field shows the requester of request 902.
        await(() -> "Wang Lei".equals(String.valueOf(((android.widget.TextView) a.findViewById(R.id.leave_name_tv)).getText())));
        a.findViewById(R.id.audit_refuse_tv).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason goes into the first EditText found in the refusal dialog's view tree.
        first(d.getWindow().getDecorView(), EditText.class).setText("Exam week");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal is checked on the server, because the screen shows nothing that confirms it.
        await(() -> all().getFailureCount() == 1);
        assertEquals("Exam week", all().getFailureList().get(0).getReasonForRejection());
    }
}
