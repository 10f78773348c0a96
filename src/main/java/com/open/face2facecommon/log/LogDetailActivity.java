/*
 * Turns one daily log, or all of a student's logs, into label/value rows for the shared list
 * screen. request() chooses the endpoint by which extras are present. rows() accepts either
 * response shape and adds four rows per log. nameOf and valueOf then read the two array slots. The
 * fourth row holds the log text as its label with an empty value, so the text fills the name
 * column.
 */
package com.open.face2facecommon.log;

import android.text.Html;
import android.text.TextUtils;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facecommon.list.ScreensAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * One daily log ("logId", title "logName"): its date, when it was handed in, whether it was late
 * and its text. Without "logId", the logs of the student "logUserId", newest first.
 */
public class LogDetailActivity extends CommonListActivity<String[]> {

    @Override
    protected String screenTitle() {
        String name = getIntent().getStringExtra("logName");
        return name == null ? "" : name;
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        HashMap<String, String> params = new HashMap<>();
        ScreensAPI api = HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class);
        // ids come as text or numbers depending on the caller
        Object logId = getIntent().getExtras().get("logId");
        Object userId = getIntent().getExtras().get("logUserId");
        if (userId != null) params.put("userId", String.valueOf(userId));
        // With no "logId" the request goes to getUserLogList, carrying "userId" only if
        // "logUserId" was passed. Otherwise both ids go to getLogDetail.
        if (logId == null) return api.getUserLogList(getPresenter().form(params));
        params.put("logId", String.valueOf(logId));
        return api.getLogDetail(getPresenter().form(params));
    }

    /** The log (or each of the student's logs) as label / value rows. */
    @Override
    protected List<String[]> rows(Object data) {
        List<String[]> rows = new ArrayList<>();
        // A list response adds four rows per entry, in the server's order, and a null content list
        // adds none. Any other non-null response is cast to a single LogDetailResult.
        if (data instanceof MyLogBeanList) {
            if (((MyLogBeanList) data).getContent() != null) {
                for (LogDetailResult log : ((MyLogBeanList) data).getContent()) addRows(rows, log);
            }
        } else if (data != null) {
            addRows(rows, (LogDetailResult) data);
        }
        return rows;
    }

    private void addRows(List<String[]> rows, LogDetailResult log) {
        // If the server's date is null or empty, the row falls back to the "logDate" extra, and
        // then to "".
        String date = !TextUtils.isEmpty(log.getLogDate()) ? log.getLogDate() : getIntent().getStringExtra("logDate");
        rows.add(new String[]{"日志日期", date == null ? "" : date});
        rows.add(new String[]{"提交时间", log.getCommitTime() == null ? "" : log.getCommitTime()});
        // Only isExpire == 1 gives the late label "补交". Any other value, 0 included, reads as
        // submitted on time.
        rows.add(new String[]{"状态", log.getIsExpire() == 1 ? "补交" : "按时提交"});
        // HTML in the content is reduced to plain text and trimmed.
        rows.add(new String[]{log.getContent() == null ? "" : Html.fromHtml(log.getContent()).toString().trim(), ""});
    }

    @Override
    protected CharSequence nameOf(String[] item) {
        return item[0];
    }

    @Override
    protected CharSequence valueOf(String[] item) {
        return item[1];
    }
}
