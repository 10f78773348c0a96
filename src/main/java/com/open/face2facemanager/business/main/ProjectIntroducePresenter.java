/*
 * Loads the project's class data from the server and passes it to a ProjectIntroduceActivity.
 * onCreate registers one restartable request under REQUEST_REGIST whose factory reads the body
 * field at start time. getList fills body and then starts that request, so body must be set before
 * start is called. A non-null result goes to the activity's loadSucess, a null result shows a
 * short toast, and network errors are handled by BaseToastNetError.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Description 项目课界面
 */
public class ProjectIntroducePresenter extends BasePresenter<ProjectIntroduceActivity> {

    /**
     * Key that ties the registration in onCreate to the start call in getList. Both must use the
     * same value.
     */
    public final int REQUEST_REGIST = 0x02;
    /**
     * Shared between getList and the request factory. It stays null until getList runs.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory runs when the request is started, not here, so it picks up whatever body
        // getList assigned just before.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ClassEntity>>>() {
            @Override
            public Observable<OpenResponse<ClassEntity>> call() {
                return TApplication.getServerAPI().getProject(body);
            }
        }, new NetCallBack<ProjectIntroduceActivity, ClassEntity>() {
            @Override
            public void callBack(ProjectIntroduceActivity activity, ClassEntity listBean) {
                // An empty response does not reach the activity. Only a toast is shown.
                if (listBean != null) {
                    activity.loadSucess(listBean);
                } else {
                    ToastUtils.showShort("班级信息为空");
                }
            }
        }, new BaseToastNetError());
    }

    /**
     * 获取数据
     */
    public void getList() {
        // The parameter map is empty, so the body carries no request-specific fields beyond what
        // getBuilder adds.
        Map<String, String> maps = new HashMap<>();
        body = getBuilder(maps).build();
        start(REQUEST_REGIST);
    }

}
