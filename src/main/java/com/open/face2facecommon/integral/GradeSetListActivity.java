/*
 * A CommonListActivity that fetches one student's manual grade changes from the grade-set
 * endpoint. Each change is listed as its reason and date beside a signed grade.
 */
package com.open.face2facecommon.integral;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facecommon.list.ScreensAPI;

import java.io.Serializable;
import java.util.HashMap;

import rx.Observable;

/** The manual grade changes (added or taken) of a student's study grade: extra "userId". */
public class GradeSetListActivity extends CommonListActivity<GradeSetListActivity.Record> {

    /** One manual grade change. */
    public static class Record implements Serializable {
        public String reason;
        public String createDate;
        public double grade;
        public boolean add;
    }

    @Override
    protected String screenTitle() {
        return getString(R.string.common_grade_set_records);
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a missing extra into the text "null" rather than failing.
        params.put("userId", String.valueOf(getIntent().getStringExtra("userId")));
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).getGradeSetList(getPresenter().form(params));
    }

    @Override
    protected CharSequence nameOf(Record item) {
        // The reason and date go on two lines; a missing date adds no line break.
        return (item.reason == null ? "" : item.reason) + (item.createDate == null ? "" : "\n" + item.createDate);
    }

    @Override
    protected CharSequence valueOf(Record item) {
        double g = item.grade;
        // A whole value drops its decimal: grade 3.0 with add true shows +3, and grade 2.5 with
        // add false shows -2.5.
        String value = g == Math.floor(g) ? String.valueOf((long) g) : String.valueOf(g);
        return (item.add ? "+" : "-") + value;
    }
}
