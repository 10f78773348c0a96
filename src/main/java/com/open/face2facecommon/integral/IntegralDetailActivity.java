/*
 * Lists one student's point changes for one reason. The user id and reason code from the intent go
 * into the request form. The response wraps its rows in a DetailPage, which rows() unwraps, and
 * each Detail shows its remark and date beside its signed points.
 */
package com.open.face2facecommon.integral;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facecommon.list.ScreensAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * One student's point changes for one reason: extras "identification" the user id, "type" the
 * reason code, "typeName" its name (the title).
 */
public class IntegralDetailActivity extends CommonListActivity<IntegralDetailActivity.Detail> {

    /** One point change. */
    public static class Detail implements Serializable {
        public String remark;
        public String createDate;
        public long integral;
    }

    public static class DetailPage implements Serializable {
        /**
         * The response data wraps the row list in this object, which is why rows() is overridden
         * rather than relying on the default list cast.
         */
        public List<Detail> content;
    }

    @Override
    protected String screenTitle() {
        String name = getIntent().getStringExtra("typeName");
        return name == null ? "" : name;
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(getIntent().getStringExtra("identification")));
        params.put("integralReasonType", String.valueOf(getIntent().getStringExtra("type")));
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).getIntegralDetails(getPresenter().form(params));
    }

    @Override
    protected List<Detail> rows(Object data) {
        // Null data gives null rows, which showItems turns into an empty list with the empty view
        // shown.
        return data == null ? null : ((DetailPage) data).content;
    }

    @Override
    protected CharSequence nameOf(Detail item) {
        // The remark goes on the first line and the date on a second; the newline is added only
        // when a date exists.
        return (item.remark == null ? "" : item.remark) + (item.createDate == null ? "" : "\n" + item.createDate);
    }

    @Override
    protected CharSequence valueOf(Detail item) {
        // Only positive values get a sign added: 5 shows "+5", -3 keeps its own "-3", and 0 shows
        // "0".
        return (item.integral > 0 ? "+" : "") + item.integral;
    }
}
