package com.open.face2facecommon;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Presenter for screens that upload pictures to the object storage. */
public class ImgCommonPresenter<V> extends CommonPresenter<V> {

    /**
     * Makes sure the file to upload is a readable picture: when the compressed copy is missing or
     * can't be decoded, the original picture is uploaded instead.
     */
    public void checkImgHeightAndWidth(ImageItem item) {
        if (item == null) return;
        if (!isPicture(item.compressUrl) && isPicture(item.path)) {
            item.compressUrl = item.path;
        }
    }

    private static boolean isPicture(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** How many of the pictures already have their uploaded address. */
    public int getRemoteUrlSize(List<ImageItem> images) {
        int count = 0;
        if (images != null) {
            for (ImageItem item : images) {
                if (item != null && !TextUtils.isEmpty(item.url)) count++;
            }
        }
        return count;
    }

    public void asyncGetOSSTokenclient(String bizType, OnOSSInfoListener listener) {
        asyncGetOSSTokenclient(bizType, null, listener);
    }

    /** Fetches the upload target for bizType (and activityId) and hands a storage client to the listener. */
    public void asyncGetOSSTokenclient(String bizType, String activityId, final OnOSSInfoListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bizType", bizType);
        if (!TextUtils.isEmpty(activityId)) params.put("activityId", activityId);
        HttpMethods.getInstance().getCommonServerAPI().getOSSInfo(signForm(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (BaseToastNetError.judge(response) && response.getData() != null) {
                        OSSInfoBean info = response.getData();
                        listener.onOSSloadSuccess(new TransferManager(), info);
                    } else {
                        DialogManager.getInstance().dismissNetLoadingView();
                        BaseToastNetError.showMessage(response);
                    }
                }, throwable -> {
                    DialogManager.getInstance().dismissNetLoadingView();
                    ToastUtils.showShort(BaseToastNetError.describe(throwable));
                });
    }
}
