/*
 * Registers two restartable requests that share the signed form in body. The required-course
 * callback hands its list to the view and then starts the optional request, whose callback hands
 * over the rest. getCourses signs a new empty form and starts the chain. A failure in the first
 * request shows an error toast, and the optional request is then never started.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.resource.NetCourseBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/** Loads the class's required, then optional, online courses. */
public class NetCourseFragmentPresenter extends CommonPresenter<NetCourseFragment> {
    private static final int REQUEST_REQUIRED = 1, REQUEST_OPTIONAL = 2;
    /**
     * Shared by both request factories, so it must be assigned before either starts; getCourses
     * does this first.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REQUIRED, () -> HttpMethods.getInstance().getCommonServerAPI().getNetRequiredCourseList(body),
                new NetCallBack<NetCourseFragment, List<NetCourseBean>>() {
                    @Override
                    public void callBack(NetCourseFragment view, List<NetCourseBean> data) {
                        view.showCourses(true, data);
                        // Starting the optional request only from here guarantees the view sees
                        // required courses before optional ones, which showCourses relies on.
                        start(REQUEST_OPTIONAL);
                    }
                }, new BaseToastNetError<NetCourseFragment>());
        restartableFirst(REQUEST_OPTIONAL, () -> HttpMethods.getInstance().getCommonServerAPI().getNetOptionalCourseList(body),
                new NetCallBack<NetCourseFragment, List<NetCourseBean>>() {
                    @Override
                    public void callBack(NetCourseFragment view, List<NetCourseBean> data) {
                        view.showCourses(false, data);
                    }
                }, new BaseToastNetError<NetCourseFragment>());
    }

    public void getCourses() {
        // Signed again on every load rather than reused from the last one.
        body = signForm(new HashMap<String, String>());
        start(REQUEST_REQUIRED);
    }
}
