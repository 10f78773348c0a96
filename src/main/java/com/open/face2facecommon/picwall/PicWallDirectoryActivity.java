/*
 * Lists the activities of type "PHOTOWALL" on the shared list screen, with the title as the name
 * and the course name as the value. A tapped row is passed to the application's AppSettingOption,
 * whose onViewClick decides what opens.
 */
package com.open.face2facecommon.picwall;

import android.view.View;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facecommon.list.ScreensAPI;

import java.util.HashMap;

import rx.Observable;

/** The class's photo walls with their course; a tap opens the wall in the app. */
public class PicWallDirectoryActivity extends CommonListActivity<ActivityBean> {

    @Override
    protected String screenTitle() {
        return getString(R.string.common_photo_walls);
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        HashMap<String, String> params = new HashMap<>();
        // The type is the only parameter; getPresenter().form turns the map into the request body.
        params.put("type", "PHOTOWALL");
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).getActivitiesByType(getPresenter().form(params));
    }

    @Override
    protected CharSequence nameOf(ActivityBean item) {
        return item.getTitle();
    }

    @Override
    protected CharSequence valueOf(ActivityBean item) {
        return item.getCourseName();
    }

    @Override
    protected void onItemClick(View view, ActivityBean item) {
        // What opens for a wall is decided by the installed AppSettingOption, not by this screen.
        BaseApplication.getInstance().getAppSettingOption().onViewClick(this, view, item);
    }
}
