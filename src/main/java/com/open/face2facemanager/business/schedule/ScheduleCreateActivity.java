/*
 * Lets the user write a schedule description of up to 100 characters and pick up to 9 images, then
 * publishes it through ScheduleCreatePresenter. On the menu action, the input is validated and
 * each image is scaled and checked. Storage credentials are then fetched with the "SCHEDULE" key,
 * and every image is uploaded to the bucket under the returned object directory. Only after the
 * last upload succeeds are the text and image list handed to createGroup, whose success handler
 * sets RESULT_OK and finishes.
 */
package com.open.face2facemanager.business.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(ScheduleCreatePresenter.class)
public class ScheduleCreateActivity extends ImgPickWithTxtActivity<ScheduleCreatePresenter> {

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_schedulecreate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 100-character input limit matches the length check in the menu handler.
        setInputnum(100);
        initTitle("课程安排");
        initView();
    }

    @Override
    protected void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        // The limit of 9 is also passed to the application's shared picker setup, so the picker
        // and this screen agree on the maximum.
        maxImgCount = 9;
        TApplication.getInstance().changePickerModeAndClear(true, maxImgCount);
    }

    private void initView() {
        edit_speak_content.setHint("请填写日程描述..");
        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem item) {
                try {
                    // Each StrUtils check throws InputNullException carrying its message when its
                    // condition fails. The catch at the bottom shows that message as a toast, so
                    // the first failing check stops the submission.
                    final String scheduleContent = StrUtils.checkEditString(edit_speak_content, "请输入发帖内容");
                    StrUtils.checkString(scheduleContent.length() <= 100, "发帖不能超过100字");
                    // Because of this check, a submission always carries at least one selected
                    // image.
                    StrUtils.checkString(!ImagePicker.getInstance().getSelectedImages().isEmpty(), "请上传图片");
                    if (imagePicker == null || imagePicker.getSelectedImages().isEmpty()) {
                        getPresenter().createGroup(scheduleContent, null);
                    } else {
                        final ArrayList<ImageItem> imageList = imagePicker.getSelectedImages();
                        if (imageList != null && !imageList.isEmpty()) {
                            for (int i = 0; i < imageList.size(); i++) {
                                ImageItem imageItem = imageList.get(i);
                                // The scaled copy's path is kept in compressUrl; the upload
                                // prefers it and falls back to the original path when it is empty.
                                imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                                getPresenter().checkImgHeightAndWidth(imageItem);
                            }
                        }
                        getPresenter().asyncGetOSSTokenclient("SCHEDULE", new OnOSSInfoListener() {
                            @Override
                            public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfo) {
                                // The loading dialog is shown once for the whole batch; a failed
                                // upload dismisses it.
                                DialogManager.getInstance().showNetLoadingView(mContext, "正在上传图片...");
                                for (final ImageItem imageItem : imageList) {
                                    String picLocalUrl = imageItem.compressUrl;
                                    if (TextUtils.isEmpty(picLocalUrl)) {
                                        picLocalUrl = imageItem.path;
                                    }
                                    String cutfilename = FileUtils.getFileNameFromPath(picLocalUrl);
                                    // The object key is the storage directory plus the local file
                                    // name, so the remote name follows the scaled file's name when
                                    // one exists.
                                    COSXMLUploadTask cosxmlUploadTask = transferManager.upload(ossInfo.getBucket(), ossInfo.getObjectDir() + cutfilename, picLocalUrl, "");
                                    cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                                        @Override
                                        public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                            // Locking on the shared list makes each callback's url
                                            // write and count check one step. With 3 images, the
                                            // callbacks see counts 1, 2 and 3 in turn, so only the
                                            // last one calls createGroup and it is called once.
                                            synchronized (imageList) {
                                            String picRemoteUrl = cosXmlResult.accessUrl;
                                            imageItem.url = picRemoteUrl;
                                            imageItem.type = "SCHEDULE";
                                            ImageCompressUtils.setTransScale("SCHEDULE", imageItem);
                                            if (getPresenter().getRemoteUrlSize(imageList) == imageList.size()) {
                                                getPresenter().createGroup(scheduleContent, imageList);
                                            }
                                            }
                                        }

                                        @Override
                                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                            // The storage service may report on a worker thread.
                                            runOnUiThread(() -> {
                                                // A failed upload leaves that item without a url
                                                // from this callback; the other uploads keep
                                                // running.
                                                DialogManager.getInstance().dismissNetLoadingView();
                                                showToast("上传失败,请重试");
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };
    }
}
