/*
 * Image grid used to pick a picture for the photo wall; it overrides only the handling of a tap on
 * an image. In multi-select mode the tap opens the preview screen for a result. In single mode the
 * tapped item becomes the only selection, and then either the crop screen opens or
 * SendPicWallActivity starts with the image path and with the activity id this screen received as
 * its own "params2" extra.
 */
package com.open.face2facemanager.business.picturewall;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.imagepicker.ui.ImageCropActivity;
import com.face2facelibrary.common.view.imagepicker.ui.ImageGridActivity;
import com.face2facelibrary.common.view.imagepicker.ui.ImagePreviewActivity;
import com.face2facelibrary.utils.LogUtil;

/**
 * 图片网格展示页
 */
public class PicWallImageGridActivity extends ImageGridActivity {
    /**
     * Set only in the non-crop single-selection path, just before it is forwarded to
     * SendPicWallActivity.
     */
    private String activityId;

    /**
     * This variant only passes its arguments on to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        //根据是否有相机按钮确定位置
        position = ImagePicker.getInstance().isShowCamera() ? position - 1 : position;

        if (ImagePicker.getInstance().isMultiMode()) {

            Intent intent = new Intent(PicWallImageGridActivity.this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            // isOrigin comes from ImageGridActivity and is passed on so the preview keeps the
            // original-image choice.
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);

        } else {
            // Clearing first and then inserting at index 0 ensures that get(0) of the selected
            // images below is the image just tapped.
            ImagePicker.getInstance().clearSelectedImages();
            LogUtil.e("选中图片的position==" + position);
            ImagePicker.getInstance().addSelectedImageItem(0, ImagePicker.getInstance().getCurrentImageFolderItems().get(position), true);
            if (ImagePicker.getInstance().isCrop()) {
                Intent intent = new Intent(PicWallImageGridActivity.this, ImageCropActivity.class);
                // In the crop path SendPicWallActivity is not started here. The crop screen runs
                // under request code REQUEST_CODE_CROP.
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP);
            } else {
                // The activity id is passed through unchanged from this screen's intent, under the
                // same "params2" key.
                activityId = getIntent().getStringExtra("params2");
                Intent intent = new Intent(PicWallImageGridActivity.this, SendPicWallActivity.class);
                LogUtil.e("选中图片的path==" + ImagePicker.getInstance().getSelectedImages().get(0).path);
                intent.putExtra("params1", ImagePicker.getInstance().getSelectedImages().get(0).path);
                intent.putExtra("params2", activityId);
                startActivity(intent);
            }
        }
    }
}
