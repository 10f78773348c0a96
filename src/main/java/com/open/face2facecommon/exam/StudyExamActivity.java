/*
 * Reuses ActivityRecordListActivity, supplying only the screen title and the fixed record type
 * "EXAM" through the two overrides below.
 */
package com.open.face2facecommon.exam;

import com.open.face2facecommon.R;
import com.open.face2facecommon.list.ActivityRecordListActivity;

/** A student's exams with their status (study statistics). */
public class StudyExamActivity extends ActivityRecordListActivity {
    @Override
    protected String screenTitle() {
        return getString(R.string.common_student_exams);
    }

    @Override
    protected String recordType() {
        return "EXAM";
    }
}
