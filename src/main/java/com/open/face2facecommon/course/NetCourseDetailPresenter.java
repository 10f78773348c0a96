/*
 * Loads the items of one online course for NetCourseDetailActivity. getItems signs a form carrying
 * netCourseId, stores it in body and starts the request registered in onCreate. That request calls
 * showItems with the list, or reports errors through BaseToastNetError.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.list.ScreensAPI;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/** Loads the items of one online course. */
public class NetCourseDetailPresenter extends CommonPresenter<NetCourseDetailActivity> {
    private static final int REQUEST_ITEMS = 1;
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body when it runs, so it sends the form from the most recent getItems
        // call.
        restartableFirst(REQUEST_ITEMS,
                () -> HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).getNetCourseItemList(body),
                new NetCallBack<NetCourseDetailActivity, List<NetCourseDetailItem>>() {
                    @Override
                    public void callBack(NetCourseDetailActivity view, List<NetCourseDetailItem> data) {
                        view.showItems(data);
                    }
                }, new BaseToastNetError<NetCourseDetailActivity>());
    }

    public void getItems(String netCourseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("netCourseId", netCourseId);
        body = signForm(map);
        start(REQUEST_ITEMS);
    }
}
