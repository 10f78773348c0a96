/*
 * Records which homework items the current user has read and when homework was last committed for
 * an activity, both through ACache and keyed by the app's userId. An instance loads the read list
 * in its constructor, and each setReadStatus writes the whole list back. The commit-time methods
 * are static and use a separate cache.
 */
package com.open.face2facemanager.helpers;

import android.text.TextUtils;

import com.face2facelibrary.utils.ACache;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;

public class HomeWorkHelper {

    /**
     * In-memory copy of the read ids for the current user. It is the source for getReadStatus and
     * is saved whole on every change.
     */
    private ArrayList<Long> studentWorkIds = new ArrayList<>();

    public HomeWorkHelper() {
        getReadList();
    }

    /**
     * Linear contains on boxed Longs: the primitive argument is autoboxed and compared with
     * equals.
     */
    public boolean getReadStatus(long homeWorkId) {
        return studentWorkIds.contains(homeWorkId);
    }

    public void setReadStatus(long homeWorkId) {
        // Appended without a duplicate check, so marking the same id twice stores it twice.
        studentWorkIds.add(homeWorkId);
        ACache.get(TApplication.getInstance(), "my_homework_list").put("homeworklist" + TApplication
                .getInstance().userId, studentWorkIds);
    }

    /**
     * When nothing is cached for this user the in-memory list is left as it was, not cleared.
     */
    public void getReadList() {
        ArrayList<Long> objs = (ArrayList) ACache.get(TApplication.getInstance(), "my_homework_list").getAsObject
                ("homeworklist" + TApplication
                        .getInstance().userId);
        if (objs != null) {
            studentWorkIds.clear();
            studentWorkIds.addAll(objs);
        }
    }

    /**
     * The key joins the prefix, userId and activity id as text, e.g. userId 12 and activity 3 give
     * the key commite123. It returns 0 when nothing was saved; otherwise it parses the stored
     * milliseconds, and a non-numeric value throws NumberFormatException.
     */
    public static long getCommitWorkTime(long activitId) {
        String time = ACache.get(TApplication.getInstance(), "homeworkcommite").getAsString("commite" +
                TApplication.getInstance().userId + activitId);
        if (TextUtils.isEmpty(time)) {
            return 0;
        } else {
            return Long.parseLong(time);
        }
    }

    /**
     * Stores the current epoch milliseconds as a string under the same key form that
     * getCommitWorkTime reads.
     */
    public static void saveCommitWorkTime(long activitId) {
        ACache.get(TApplication.getInstance(), "homeworkcommite").put("commite" +
                TApplication.getInstance().userId + activitId, String.valueOf(System.currentTimeMillis()));
    }
}
