package com.open.face2facemanager.business.baseandcommon;

import android.text.TextUtils;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.open.face2facecommon.ImgCommonPresenter;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter base for screens that post text with the pictures picked in the image picker: the
 * pictures go into the multipart body as "pictures" file parts before the request starts.
 */
public class SendImgPresenter<V> extends ImgCommonPresenter<V> {
    /** The body the create request sends; set before the request is started. */
    protected MultipartBody body;

    /** Adds the picked pictures to the builder, keeps the built body and starts the request. */
    public void setUploadBitmap(MultipartBody.Builder builder, int requestId) {
        List<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
        if (images != null) {
            for (ImageItem item : images) {
                checkImgHeightAndWidth(item);
                String path = !TextUtils.isEmpty(item.compressUrl) ? item.compressUrl : item.path;
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                if (file.isFile()) {
                    builder.addFormDataPart("pictures", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        body = builder.build();
        start(requestId);
    }

    /** Forgets the picked pictures once they were sent. */
    public void clearImg() {
        ImagePicker.getInstance().clear();
    }
}
