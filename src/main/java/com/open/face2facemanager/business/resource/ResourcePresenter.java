/*
 * Serves ResourceFragment with three signed requests: recording a resource view, fetching a page
 * of the resource list, and deleting a resource. Each public method fills the shared resBody
 * before starting its request, because the registered factories read that field when they run.
 * List results pass through loadMoreDefault, which must be assigned before getResList is called.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ResourceList;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourcePresenter   extends BasePresenter<ResourceFragment> {
    public final int REQUEST_RESVIEW=3;
    public final int REQUEST_RES_LIST=4;
    private int REQUEST_DELETE_RES=5;
    public OpenLoadMoreDefault<ResourceBean> loadMoreDefault;
    public FormBody resBody;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //资源浏览
        restartableFirst(REQUEST_RESVIEW, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().resourceview(resBody);
            }
        }, new NetCompleteBack<ResourceFragment>() {
            // Success is ignored; only errors surface, through BaseToastNetError.
            @Override
            public void onComplete(ResourceFragment view, OpenResponse response) {

            }
        }, new BaseToastNetError());

        //获取资源列表
        restartableFirst(REQUEST_RES_LIST, new Func0<Observable<OpenResponse<ResourceList>>>() {
            @Override
            public Observable<OpenResponse<ResourceList>> call() {
                return TApplication.getServerAPI().getResourceList(resBody);
            }
        }, new NetCallBack<ResourceFragment, ResourceList>() {
            @Override
            public void callBack(ResourceFragment view, ResourceList response) {
                // fixNumAndClear runs before loadMoreFinish receives this page's content, and the
                // fragment redraws only after both have run.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(response.getContent());
                view.updateList();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_DELETE_RES, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().deleteResource(resBody);
            }
        }, new NetCompleteBack<ResourceFragment>() {
            @Override
            public void onComplete(ResourceFragment view, OpenResponse response) {
                // deleteSuccess is only called when the request completes without error.
                view.deleteSuccess();
            }
        }, new BaseToastNetError());



    }

    public void getResList(String parentIdentifcation){
        // parentId stays in the pager's map across calls, so an empty id does not remove one set
        // earlier.
        if(!TextUtils.isEmpty(parentIdentifcation)){
            loadMoreDefault.pagerAble.put("parentId",parentIdentifcation);
        }
        // The pager map itself is signed, so any paging parameters it holds go out with the
        // request.
        resBody = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_RES_LIST);
    }
    public void resView(long id) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(id));
        resBody = signForm(maps);
        start(REQUEST_RESVIEW);
    }

    public void deleteResource(String id) {
        HashMap<String, String> maps = new HashMap<>();
        // Unlike resView, the id is already a string and is sent as given.
        maps.put("id", id);
        resBody = signForm(maps);
        start(REQUEST_DELETE_RES);
    }

}
