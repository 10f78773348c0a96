/*
 * Presenter behind the link-resource form, with two restartable requests: REQUEST_REGIST uploads
 * the link held in body, and REQUEST_FOLDER_LIST fetches the folders using mBody. Each request
 * factory reads its field when it is called, so uploadRes and getResFolder set that field before
 * calling start. A non-empty folder list is stored in mFolderList and turned into a single-choice
 * picker whose first entry means no folder, and each pick is mapped back to a folder id by its
 * position. An empty list or a failed request calls onFailed, which hides the folder indicator.
 */
package com.open.face2facemanager.business.resource;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.UrlResourceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class AddResForUrlPresenter extends BasePresenter<AddResForUrlActivity> {
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_FOLDER_LIST = 3;
    private MultipartBody body;  // 上传链接资源
    private SinglePickerPopWin mPickerPopWin;
    /**
     * Indexes here are one lower than the picker positions because of the leading "nothing" entry.
     */
    List<ResourceBean> mFolderList; // 可选的资源文件夹
    private FormBody mBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body at call time, so uploadRes has to build it first. On success the
        // entity goes to uploadSucess, and errors go to the default toast handler.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<UrlResourceEntity>>>() {
            @Override
            public Observable<OpenResponse<UrlResourceEntity>> call() {
                return TApplication.getServerAPI().uploadRes(body);
            }
        }, new NetCallBack<AddResForUrlActivity, UrlResourceEntity>() {
            @Override
            public void callBack(AddResForUrlActivity addResActivity, UrlResourceEntity entity) {
                addResActivity.uploadSucess(entity);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_FOLDER_LIST, new Func0<Observable<OpenResponse<List<ResourceBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ResourceBean>>> call() {
                return TApplication.getServerAPI().getResourceFolder(mBody);
            }
        }, new NetCallBack<AddResForUrlActivity, List<ResourceBean>>() {
            @Override
            public void callBack(AddResForUrlActivity addResActivity, List<ResourceBean> resourceBeanList) {
                // A null or empty list is handled like a failure: the picker is never built, so
                // showSelectPicker stays a no-op.
                if (resourceBeanList != null && resourceBeanList.size() > 0) {
                    mFolderList = resourceBeanList;
                    initSelectPicker(addResActivity, getFolderList(resourceBeanList));
                } else {
                    addResActivity.onFailed();
                }
            }
        }, new BaseToastNetError<AddResForUrlActivity>() {
            @Override
            public void call(AddResForUrlActivity addResForUrlActivity, Throwable throwable) {
                addResForUrlActivity.onFailed();
            }
        });
    }

    public void uploadRes(String url, String ty, String title, String folderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("linkUrl", url);
        map.put("type", ty);
        map.put("name", title);
        // parentId is sent only when a folder was picked. Both null and "" (the "nothing" entry)
        // leave it out.
        if (!TextUtils.isEmpty(folderId)) {
            map.put("parentId", folderId);
        }
        MultipartBody.Builder multipartBodyBuilder = getBuilder(map);
        body = multipartBodyBuilder.build();
        start(REQUEST_REGIST);
    }

    public void getResFolder() {
        mBody = signForm(null);
        start(REQUEST_FOLDER_LIST);
    }

    /**
     * 初始化选择文件夹
     */
    private void initSelectPicker(final Context context, List<String> list) {
        // getFolderList returns null only for an empty input, which the folder callback already
        // filters out.
        if (list == null || list.isEmpty()) {
            getView().onFailed();
            return;
        }
        mPickerPopWin = new SinglePickerPopWin.Builder(context, new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onDatePickCompleted(int options1, String result) {
                // options1 is the index in the displayed list, which includes the leading
                // "nothing" entry, and getFolderId shifts it back.
                getView().showSelectFolder(result, getFolderId(options1));
            }
        })
                .dataList(list)
                .build();
    }

    /**
     * 展示选文件夹窗口
     */
    public void showSelectPicker(Activity activity) {
        // Does nothing until the folder response has built the picker, and never does anything if
        // the list came back empty.
        if (mPickerPopWin != null) {
            mPickerPopWin.showPopWin(activity);
        }
    }

    public List<String> getFolderList(List<ResourceBean> list) {
        if (list != null && list.size() > 0) {
            List<String> mList = new ArrayList<String>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                mList.add(list.get(i).getName());
            }
            // The "nothing" entry is inserted at index 0 after the names are added, which moves
            // every folder up one place: folders [A, B] become [nothing, A, B].
            mList.add(0, getView().getResources().getString(R.string.nothing));
            return mList;
        }
        return null;
    }


    /**
     * 根据选择的文件夹返回对应ID，第0项表示不选
     */
    public String getFolderId(int position) {
        // Position 0 is the "nothing" entry and returns "". For example, with mFolderList [A (id
        // 7), B (id 9)], position 2 reads mFolderList.get(1) and returns "9". A position past the
        // end of the list also returns "".
        if (position != 0) {
            if (mFolderList != null && mFolderList.size() > position - 1) {
                return mFolderList.get(position - 1).getIdentification() + "";
            }
        }
        return "";
    }
}
