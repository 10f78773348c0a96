/*
 * Screen for posting one picture to a photo wall with a short description. onCreate takes the
 * preview path and activity id from the intent and shows the preview. The send click validates
 * input, compresses the first picker-selected image, gets an object-storage transfer client
 * through the presenter and uploads the file. Once the upload returns a URL, the image list goes
 * to SendPicWallPresenter.createPicWall, whose callbacks close the loading dialog and either call
 * sendSuccess or report the error.
 */
package com.open.face2facemanager.business.picturewall;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.MaxLengthFilter;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;

@RequiresPresenter(SendPicWallPresenter.class)
public class SendPicWallActivity extends BaseActivity<SendPicWallPresenter> {
    BitmapFactory.Options options = new BitmapFactory.Options();


    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.iv_pre)
    SimpleDraweeView ivPre;

    /**
     * Preview source from intent extra params1. It only feeds the empty check and the preview,
     * because the uploaded file comes from the ImagePicker selection.
     */
    private   String picPtah;
    /**
     * Photo-wall activity id from params2, sent both with the storage token request and with the
     * create request.
     */
    private   String activityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_pic_wall);
        ButterKnife.bind(this);
        options.inJustDecodeBounds = true;

        picPtah = getIntent().getStringExtra("params1");
        activityId = getIntent().getStringExtra("params2");

        tvTitle.setText("照片墙");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发送");
        etDesc.setFilters(new InputFilter[]{new MaxLengthFilter(50,mContext,"最多50字")});
        if(picPtah.contains("http")){
            ImageUtils.displayImage(this,ivPre,picPtah);
        }else{
            ImageUtils.displayImage(this,ivPre,"file://" + picPtah,true);
        }

    }

    /**
     * Called by the presenter after the create request completes; opens the picture-wall list with
     * params1 set to 1 and closes this screen.
     */
    public void sendSuccess() {
        showToast("发布成功");
        Intent intent = new Intent(mContext, PictureWallListActivity.class);
        intent.putExtra("params1", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Network-failure toast that appends currentDesc in parentheses, so with an empty currentDesc
     * the text ends in ().
     */
    public void showToast() {
       ToastUtils.showShort("网络速度欠佳,请稍后重试 (" +currentDesc +")");
    }

    String currentDesc="";
    @OnClick({R.id.right_tv, com.open.live.R.id.toggle_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // Checks run in order: description, preview path, picker selection. The first one
                // that fails shows its toast and stops the send; the description is trimmed, so
                // whitespace-only text counts as empty.
                final String desString = etDesc.getText().toString().trim();

                if(EmptyUtil.isEmpty(desString)){
                    SendPicWallActivity.this.showToast("请填写图片描述");
                    return;
                }
                if(EmptyUtil.isEmpty(picPtah)){
                    SendPicWallActivity.this.showToast("请选择图片");
                    return;
                }
                final ArrayList<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
                if (images == null || images.isEmpty()) {
                    SendPicWallActivity.this.showToast(R.string.select_pick_none);
                    return;
                }
                // Only the first selected image is compressed and uploaded, but the whole images
                // list is later passed to createPicWall.
                final ImageItem image = images.get(0);
                final String  path = image.path;
                // The scaled copy made with the 820 and 960 arguments is what gets uploaded, not
                // the original path; its path is also kept on the item as compressUrl.
                final String comperPicPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), path, 820, 960);
                image.compressUrl = comperPicPath;
                getPresenter().checkImgHeightAndWidth(image);

                // The upload can only begin once the transfer client and bucket info arrive in
                // this callback. The object key is the returned directory plus the compressed
                // file's name, so dir pics/ and file a.jpg give pics/a.jpg.
                getPresenter().asyncGetOSSTokenclient("PHOTO_WALL", activityId, new OnOSSInfoListener() {
                    @Override
                    public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean)  {
                        DialogManager.getInstance().showNetLoadingView(mContext, "上传中...");
                        final String fileName = FileUtils.getFileNameFromPath(comperPicPath);
                        transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileName, comperPicPath, "")
                                .setCosXmlResultListener(new CosXmlResultListener() {
                                    @Override
                                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                        // 获取生成图片的外网链接
                                        String url = result.accessUrl;
                                        // Sets the remote URL and type on the same item held in
                                        // images, so createPicWall sends the uploaded location
                                        // rather than a local path.
                                        image.url = url;
                                        image.type = "PHOTO_WALL";
                                        ImageCompressUtils.setTransScale("SCHEDULE", image);
                                        getPresenter().createPicWall(desString, activityId,images);
                                    }

                                    @Override
                                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                        // The storage service may report on a worker thread.
                                        runOnUiThread(() -> {
                                            DialogManager.getInstance().dismissNetLoadingView();
                                            SendPicWallActivity.this.showToast("上传失败,请重试");
                                        });
                                    }
                                });
                    }

                });

                break;

            // The toggle view closes the screen without sending anything.
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Supplies the detail text the presenter passes to its HTTP error toast helper; returns
     * currentDesc, or an empty string when that is null or empty.
     */
    public String getInternetStr() {
        if(!TextUtils.isEmpty(currentDesc)){
            return currentDesc;
        }else{
            return "";
        }
    }
}
