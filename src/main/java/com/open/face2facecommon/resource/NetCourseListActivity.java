/*
 * Lists the optional online courses on the shared list screen, with the course name and teacher as
 * the two columns. A tap sends selectNetCourse with the course id. Only on success does it toast,
 * post AddNetCourseBus with the course name and close. On failure the screen stays open and shows
 * the server message or the network error.
 */
package com.open.face2facecommon.resource;

import android.view.View;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.eventbus.AddNetCourseBus;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facecommon.list.ScreensAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The optional online courses; a tap adds the course, tells the course list (AddNetCourseBus) and closes. */
public class NetCourseListActivity extends CommonListActivity<NetCourseBean> {

    @Override
    protected String screenTitle() {
        return getString(R.string.common_add_net_course);
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        // The parameter map is empty; only what getPresenter().form adds is sent.
        return HttpMethods.getInstance().getCommonServerAPI().getNetOptionalCourseList(getPresenter().form(new HashMap<String, String>()));
    }

    @Override
    protected CharSequence nameOf(NetCourseBean item) {
        return item.getName();
    }

    @Override
    protected CharSequence valueOf(NetCourseBean item) {
        return item.getTeacher();
    }

    @Override
    protected void onItemClick(View view, NetCourseBean item) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as text through string concatenation.
        params.put("netCourseId", item.getId() + "");
        HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).selectNetCourse(getPresenter().form(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // When the response is judged a failure, the server message is shown and the
                    // screen stays open.
                    if (!BaseToastNetError.judge(response)) {
                        BaseToastNetError.showMessage(response);
                        return;
                    }
                    ToastUtils.showShort(getString(R.string.common_added));
                    // Posted before finish, carrying the course name, so the course list can react
                    // to the addition.
                    EventBus.getDefault().post(new AddNetCourseBus(item.getName()));
                    finish();
                }, error -> new BaseToastNetError<NetCourseListActivity>().call(this, error));
    }
}
