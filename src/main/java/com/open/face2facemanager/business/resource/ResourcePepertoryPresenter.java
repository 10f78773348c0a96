/*
 * Runs three server requests for the resource-library screens: loading a library level, loading
 * the class's folders, and adding a library resource to the class. Each public method builds a
 * signed form into the shared resBody and starts its request, and the request's factory reads
 * resBody when it runs, so calls should not overlap. Adding a non-folder runs getClassFolderList,
 * then a picker dialog, then addResource, with resourceId and addPosition carried in fields
 * between the steps. Results go back to whichever of the two library activities is attached.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourcePepertoryPresenter  extends BasePresenter<BaseActivity> {
    private final int REQUEST_LIST = 1;
    private final int REQUEST_FOLDER = 2;
    private final int REQUEST_ADD_RES=3;

    /**
     * The library resource chosen for the pending add; it is set in getClassFolderList and read
     * when the picker's choice is made.
     */
    private String resourceId;
    /**
     * The list row of the pending add, echoed back to the activity on success so it can mark that
     * row.
     */
    private int addPosition;
    public FormBody resBody;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<List<ResourceBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ResourceBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getResourceRepertoryList(resBody);
            }
        }, new NetCallBack<BaseActivity, List<ResourceBean>>() {
            @Override
            public void callBack(BaseActivity view, List<ResourceBean> response) {
                // Only the two library activities receive the list; any other attached view
                // ignores it.
                if (view instanceof ResourceRepertoryActivity) {
                    ((ResourceRepertoryActivity) view).setDataList(response);
                }else if(view instanceof ResourceRepertorySubActivity){
                    ((ResourceRepertorySubActivity) view).setDataList(response);
                }
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_FOLDER, new Func0<Observable<OpenResponse<List<ResourceBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ResourceBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClassFolderList(resBody);
            }
        }, new NetCallBack<BaseActivity, List<ResourceBean>>() {
            @Override
            public void callBack(BaseActivity view, List<ResourceBean> response) {
               showSelectDialog(view,response);
            }
        }, new BaseToastNetError());

        //添加资源到班级
        restartableFirst(REQUEST_ADD_RES, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().addResource2Class(resBody);
            }
        }, new NetCallBack<BaseActivity, String>() {
            @Override
            public void callBack(BaseActivity view, String  response) {
                ResourceFragment.REFRESH_DATA=true;
                ToastUtils.show(view.getApplicationContext(), "资源已添加到班级");
                // The position comes from the field, so it belongs to the most recent addResource
                // call.
                if (view instanceof ResourceRepertoryActivity) {
                    ((ResourceRepertoryActivity) view).addResSuccess(addPosition);
                }else if(view instanceof ResourceRepertorySubActivity){
                    ((ResourceRepertorySubActivity) view).addResSuccess(addPosition);
                }
            }
        }, new BaseToastNetError());



    }


    public void getResourceList(String parentId){
        HashMap<String, String> maps = new HashMap<>();
        // An empty or null parentId is left out of the form, as on the activity's first load.
        if(!TextUtils.isEmpty(parentId)){
            maps.put("parentId",parentId);
        }
        resBody=signForm(maps);
        start(REQUEST_LIST);
    }

    public void getClassFolderList( int addPosition,String resourceId) {
        this.resourceId=resourceId;
        this.addPosition=addPosition;
        HashMap<String, String> maps = new HashMap<>();
        // The form is signed with no parameters; the resource id is not sent here but is kept for
        // the later add.
        resBody = signForm(maps);
        start(REQUEST_FOLDER);
    }


    public void addResource(int addPosition,String destParentId,String libResourceId){
        this.addPosition=addPosition;
        HashMap<String, String> maps = new HashMap<>();
        // A null destParentId leaves the key out, and the picker uses null for its first entry.
        if(!TextUtils.isEmpty(destParentId)){
            maps.put("destParentId",destParentId);
        }
        maps.put("libResourceId",libResourceId);

        resBody = signForm(maps);
        start(REQUEST_ADD_RES);
    }

    public void showSelectDialog(BaseActivity currentActivity,List<ResourceBean> folderList){

        List<String> dataList=new ArrayList<>();
        // Entry 0 is a fixed item for the class resource list itself, so every folder sits one
        // index later in dataList than in folderList.
        dataList.add("班级资源列表");
        if(folderList!=null){
            for(ResourceBean resourceBean:folderList){
                dataList.add(resourceBean.getName());
            }
        }

        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(currentActivity, new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onDatePickCompleted(int position, String str) {
                String destParentId=null;
                if(position==0){
                    destParentId=null;
                }else{
                    // This shifts back by one: choosing position 2 picks folderList.get(1).
                    ResourceBean res=folderList.get(position-1);
                    destParentId=res.getIdentification()+"";
                }
                // The choice uses the resourceId and addPosition saved by getClassFolderList.
                DialogManager.getInstance().showNetLoadingView(currentActivity);
                addResource(addPosition,destParentId,resourceId);
            }
        }).dataList(dataList).build();
        singlePickerPopWin.showPopWin( currentActivity);
    }
}
