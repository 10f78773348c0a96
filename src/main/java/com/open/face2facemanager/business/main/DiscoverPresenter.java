/*
 * Presenter for a ManagementFragment that requests schedule info, the count of new messages, the
 * class's group list and whether the class is live. onCreate registers each request under one of
 * the REQUEST_* ids, pairing a factory that builds the network call with a callback that hands the
 * result to the fragment. Each public method first stores a request body in a field and then calls
 * start with the matching id. The factory reads that field only when it runs, so the body must be
 * set before start. REQUEST_REGIST and REQUEST_HAVE_LIVING read the same body field.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.subgroup.AllGroupActivity;
import com.open.face2facemanager.factory.bean.ScheduleInfo;
import com.open.face2facemanager.helpers.OrderListHelper;
import com.open.face2facemanager.utils.ChooseSubGroupPopupWindowUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class DiscoverPresenter extends BasePresenter<ManagementFragment> {
    /**
     * Ids passed to restartableFirst and later to start; each registered id must differ from the
     * others so that start reaches exactly one request.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_NEWCOUNT = 1;
    public final int REQUEST_GET_GROUP = 3;
    public final int REQUEST_HAVE_LIVING = 10;

    /**
     * Supplies getMaxOrderList for the new-count request; the constructor keys it per user and
     * class.
     */
    private OrderListHelper helper;

    public DiscoverPresenter() {
        // The key is the MD5 of the concatenated text. For example, userId 12 and clazzId 5 give
        // the MD5 of "clazzTopic125", so the stored list depends on both ids.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic" + TApplication.getInstance().userId + TApplication.getInstance().clazzId));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //获取日程信息
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
            @Override
            public Observable<OpenResponse<ScheduleInfo>> call() {
                // Reads the body field at call time; getScheduleInfo fills it just before start.
                return TApplication.getServerAPI().scheduleGet(body);
            }
        }, new NetCallBack<ManagementFragment, ScheduleInfo>() {
            @Override
            public void callBack(ManagementFragment fragment, ScheduleInfo info) {
                // Hides the network loading view before passing the info on to the fragment.
                DialogManager.getInstance().dismissNetLoadingView();
                fragment.updateScheduleInfo(info);
            }
        }, new BaseToastNetError());
        //获取新的留言数
        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<ManagementFragment, Integer>() {
            @Override
            public void callBack(ManagementFragment fragment, Integer integer) {
                // The count is passed through unchanged; the fragment decides how to show it.
                fragment.onNewCount(integer);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_GET_GROUP, new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GroupItemBean>>> call() {
                return TApplication.getServerAPI().getAllGroupList(groupBody);
            }
        }, new NetCallBack<ManagementFragment, List<GroupItemBean>>() {
            @Override
            public void callBack(ManagementFragment fragment, List<GroupItemBean> zbs) {
                // An empty result shows the subgroup chooser popup, anchored to base_tv in the
                // host activity. Otherwise the list is saved under the key grouplist first, and
                // then AllGroupActivity is opened.
                if(EmptyUtil.isEmpty(zbs)){
                    ChooseSubGroupPopupWindowUtils.showSubGroup(fragment.getActivity(),fragment.getActivity().findViewById(com.open.face2facemanager.R.id.base_tv));
                } else {
                    PreferencesUtils.getInstance().saveList("grouplist", zbs);
                    Intent intent = new Intent(fragment.getActivity(), AllGroupActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
            }
        }, new BaseToastNetError<ManagementFragment>() {
            @Override
            public void call(ManagementFragment managementFragment, Throwable throwable) {
                // Only defers to the default toast handling, so it behaves the same as the plain
                // BaseToastNetError used above.
                super.call(managementFragment, throwable);
            }
        });

        restartableFirst(REQUEST_HAVE_LIVING, new Func0<Observable<OpenResponse<LivingBean>>>() {
            @Override
            public Observable<OpenResponse<LivingBean>> call() {
                // This request shares body with REQUEST_REGIST, so whichever of getClazzIsLiving
                // or getScheduleInfo ran last decides what is sent.
                return HttpMethods.getInstance().getCommonServerAPI().getClazzIsLiving(body);
            }
        }, new NetCallBack<ManagementFragment, LivingBean>() {
            @Override
            public void callBack(ManagementFragment view, LivingBean data) {
                LogUtil.i("TeacherPresenter","has living = " + data);
                // Only data.getResult() reaches the fragment; the log line prints the whole bean.
                view.onSuccessForLivingState(data.getResult());
            }
        }, new BaseToastNetError<ManagementFragment>() {
            // Left empty, so a failed live-state check shows no toast and the fragment gets no
            // callback.
            @Override
            public void call(ManagementFragment view, Throwable throwable) {

            }
        });
    }

    /**
     * Request bodies written by the public methods and read by the factories when start runs; body
     * is shared by two requests.
     */
    FormBody body;
    FormBody groupBody;

    public void getClazzIsLiving(){
        HashMap<String, String> map = new HashMap<>();

        // Signs an empty parameter map. The result replaces any body set by getScheduleInfo.
        body = signForm(map);
        start(REQUEST_HAVE_LIVING);
    }

    public void getScheduleInfo() {
        // Signs with a null map instead of an empty one, then starts the schedule request with
        // that body.
        body = signForm(null);
        start(REQUEST_REGIST);
    }
    private MultipartBody requestNewCount;

    /**
     * Builds a fresh multipart body on each call from the helper's max order number and the
     * current class id, for example orderList "40" and clazzId "3", then starts the count request.
     */
    public void getNewSpeakCount() {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("orderList", String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);
    }


    /**
     * Sends only the signed clazzId in groupBody; the callback then opens either the group list or
     * the chooser popup.
     */
    public void getPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("clazzId",""+TApplication.getInstance().getClazzId());
        groupBody = signForm(map);
        start(REQUEST_GET_GROUP);
    }
}
