/*
 * Presenter for the teacher management screen; onCreate registers six server requests by id, and
 * public methods start them. Each public method first builds a signed request body into a field,
 * then calls start with the matching id. The registered factory reads that field only when the
 * request runs, so the body must be set before start. Callbacks close the loading dialog and hand
 * results to the fragment, for example renderView for the customized menu list.
 * mCustomizedManageInstance is shared between the load and save requests: loading fills it, and
 * saving sends it.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.CustomizedManageInstance;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.classreport.bean.ManageItem;
import com.open.face2facemanager.business.subgroup.AllGroupActivity;
import com.open.face2facemanager.factory.bean.ScheduleInfo;
import com.open.face2facemanager.helpers.OrderListHelper;
import com.open.face2facemanager.utils.ChooseSubGroupPopupWindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ManagerTeacherPresenter extends BasePresenter<ManagerTeacherFragmentForNew> {
    /**
     * Signed form body for the schedule request, set by getScheduleInfo just before the request
     * starts.
     */
    FormBody body;
    /**
     * Body for the group list request, built by getPage with the current class id.
     */
    FormBody groupBody;
    /**
     * Request ids used by restartableFirst, start and stop. Each id must map to exactly one
     * registered request.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_NEWCOUNT = 1;

    //组
    public final int REQUEST_GET_GROUP = 3;

    //定制化管理集合 接口
    public final int REQUEST_CUSTOMIZED_MANAGE_LIST = 5;

    //保存定制化管理集合 接口
    public final int REQUEST_SAVE_CUSTOMIZED_MANAGE_LIST = 6;

    /**
     * 获取照片墙Top图片
     */
    private final int REQUEST_PICWALL_LIST = 15;

    /**
     * Holds the menu configuration that was last loaded or saved. saveCustomizedManageList writes
     * the user id and menu names into this object, so a load must have completed first.
     */
    private CustomizedManageInstance mCustomizedManageInstance;
    FormBody manageListBody;

    /**
     * Multipart body carrying the order value and class id, rebuilt by getNewSpeakCount on each
     * call.
     */
    private MultipartBody requestNewCount;

    /**
     * Created in the constructor with a key derived from the user and class ids, so each
     * user-and-class pair gets its own helper key.
     */
    private OrderListHelper helper ;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Every restartableFirst call below pairs an id with a factory, a success callback and an
        // error handler. The factory reads the current body field at the moment start runs it.
        restartableFirst(REQUEST_CUSTOMIZED_MANAGE_LIST, new Func0<Observable<OpenResponse<CustomizedManageInstance>>>() {
            @Override
            public Observable<OpenResponse<CustomizedManageInstance>> call() {
                return TApplication.getServerAPI().getCustomizedManageList(manageListBody);
            }
        }, new NetCallBack<ManagerTeacherFragmentForNew, CustomizedManageInstance>() {
            @Override
            public void callBack(ManagerTeacherFragmentForNew view, CustomizedManageInstance obj) {
                DialogManager.getInstance().dismissNetLoadingView();
                mCustomizedManageInstance = obj;
                // A null result is replaced with an empty instance and an empty menu list. The
                // fragment still renders, and a later save has an object to fill.
                if (obj != null) {
                    view.renderView(obj.getMenus());
                } else {
                    mCustomizedManageInstance = new CustomizedManageInstance();
                    view.renderView(new ArrayList<String>());
                }
            }},new BaseToastNetError());

        restartableFirst(REQUEST_SAVE_CUSTOMIZED_MANAGE_LIST, new Func0<Observable<OpenResponse<CustomizedManageInstance>>>() {
            @Override
            public Observable<OpenResponse<CustomizedManageInstance>> call() {
                return TApplication.getServerAPI().saveCustomizedManageList(TApplication.getInstance().getUid()
                        ,TApplication.getInstance().getToken(),TApplication.getInstance().getClassId(),
                        mCustomizedManageInstance);
            }
        }, new NetCallBack<ManagerTeacherFragmentForNew, CustomizedManageInstance>() {
            @Override
            public void callBack(ManagerTeacherFragmentForNew view, CustomizedManageInstance obj) {
                DialogManager.getInstance().dismissNetLoadingView();
                // The server's copy, when returned, replaces the local instance, and later saves start from it.
                if (obj != null) {
                    mCustomizedManageInstance = obj;
                }
                ToastUtils.showShort("保存成功");
                view.onCustomizedSaveSuccess();
            }},new BaseToastNetError());

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
            @Override
            public Observable<OpenResponse<ScheduleInfo>> call() {
                return TApplication.getServerAPI().scheduleGet(body);
            }
        }, new NetCallBack<ManagerTeacherFragmentForNew, ScheduleInfo>() {
            @Override
            public void callBack(ManagerTeacherFragmentForNew view, ScheduleInfo obj) {
                DialogManager.getInstance().dismissNetLoadingView();
                view.updateScheduleInfo(obj);
            }},new BaseToastNetError());

        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<ManagerTeacherFragmentForNew, Integer>() {
            @Override
            public void callBack(ManagerTeacherFragmentForNew view, Integer obj) {
                // The returned count is not used here. Both this callback and the error handler
                // below only close the loading dialog.
                DialogManager.getInstance().dismissNetLoadingView();


            }},new BaseToastNetError<ManagerTeacherFragmentForNew>(){
            @Override
            public void call(ManagerTeacherFragmentForNew view, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        // The group result chooses between two screens: the subgroup popup when there are no
        // groups, or AllGroupActivity otherwise.
        restartableFirst(REQUEST_GET_GROUP, new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GroupItemBean>>> call() {
                return TApplication.getServerAPI().getAllGroupList(groupBody);
            }
        }, new NetCallBack<ManagerTeacherFragmentForNew, List<GroupItemBean>>() {
            @Override
            public void callBack(ManagerTeacherFragmentForNew view, List<GroupItemBean> obj) {

                //无分组
                if(EmptyUtil.isEmpty(obj)){
                    // The popup is anchored to the ll_customized view found in the host activity,
                    // so that id must be present in the activity's layout.
                    ChooseSubGroupPopupWindowUtils.showSubGroup(view.getActivity(),view.getActivity().findViewById(com.open.face2facemanager.R.id.ll_customized));
                }else {
                    // The list is saved in preferences under "grouplist" before the activity
                    // starts. The intent itself carries no extras.
                    PreferencesUtils.getInstance().saveList("grouplist",obj);
                    Intent intent=new Intent(view.getActivity(), AllGroupActivity.class);
                    view.getActivity().startActivity(intent);

                }


            }},new BaseToastNetError<ManagerTeacherFragmentForNew>(){
            @Override
            public void call(ManagerTeacherFragmentForNew view, Throwable throwable) {

            }
        });


        // The photo wall request reads mBody, which is declared further down and set by
        // getPicTopWall. Both of its callbacks have empty bodies.
        restartableFirst(REQUEST_PICWALL_LIST, new Func0<Observable<OpenResponse<TopPhotoWall>>>() {
                    @Override
                    public Observable<OpenResponse<TopPhotoWall>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getPhotowallTop(mBody);

                    }
                }
                , new NetCallBack<ManagerTeacherFragmentForNew, TopPhotoWall>() {
                    @Override
                    public void callBack(ManagerTeacherFragmentForNew view, TopPhotoWall o) {

                    }
                },new BaseToastNetError<ManagerTeacherFragmentForNew>(){
                    @Override
                    public void call(ManagerTeacherFragmentForNew view, Throwable throwable) {


                    }
                });

    }


    /**
     * Signs an empty form and runs the schedule request. Its result goes to updateScheduleInfo.
     */
    public void getScheduleInfo() {
        body=signForm(null);
        start(REQUEST_REGIST);
    }

    /**
     * Builds the multipart body from helper's current maximum order value and the class id, then
     * starts the count request.
     */
    public void getNewSpeakCount(){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("orderList",String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId",String.valueOf(TApplication.getInstance().clazzId));
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);

    }
    //分组
    public void getPage() {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("clazzId",""+TApplication.getInstance().getClazzId());
        groupBody=signForm(hashMap);
        start(REQUEST_GET_GROUP);

    }

    /**
     * 定制化管理 保存
     */
    public void saveCustomizedManageList(){
        // Menu names are taken in the fragment's drag list order. A null or empty list saves an
        // empty menu.
        List<ManageItem> dragList = getView().getDragList();
        List<String> ids = new ArrayList<>();
        if (dragList != null && !dragList.isEmpty()) {
            for (ManageItem item : dragList) {
                ids.add(item.name);
            }
        }
        // Requires getCustomizedManageList to have delivered a result first, since
        // mCustomizedManageInstance is only assigned by the load and save callbacks.
        mCustomizedManageInstance.setUserId(""+TApplication.getInstance().getUserId_2());
        mCustomizedManageInstance.setMenus(ids);
        start(REQUEST_SAVE_CUSTOMIZED_MANAGE_LIST);
    }
    //定制化管理集合
    public void getCustomizedManageList() {

        // Signs a form holding only the user id. The result replaces mCustomizedManageInstance and
        // is rendered.
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",""+TApplication.getInstance().getUserId_2());
        manageListBody=signForm(hashMap);
        start(REQUEST_CUSTOMIZED_MANAGE_LIST);

    }
    private FormBody mBody;
    //获取照片墙 Top 图片
    public void getPicTopWall(){
        // An empty map is signed, so the body carries only what signForm adds itself.
        mBody = signForm(new HashMap<>());
        start(REQUEST_PICWALL_LIST);
    }


    public final int LOOK_BIG_PIC=1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop(REQUEST_REGIST);
        stop(REQUEST_NEWCOUNT);
        stop(REQUEST_GET_GROUP);
        stop(REQUEST_PICWALL_LIST);
    }

        public ManagerTeacherPresenter() {
        // The key is the MD5 of "clazzTopic" followed by the user id and class id, so a different
        // class gives a different key. Both values are read when the presenter is constructed.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic" + TApplication.getInstance().userId + TApplication.getInstance().clazzId));

    }

}
