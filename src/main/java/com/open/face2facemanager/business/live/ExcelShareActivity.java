/*
 * Shows a report image given by file path and lets the user save it to the device album or send it
 * to QQ, WeChat or WeChat Moments through the Umeng share SDK. onCreate reads the path, then
 * initView builds the preview and one UMImage with a scaled thumbnail that all three share buttons
 * reuse, and hides the rows for apps that are not installed. Saving runs after a storage
 * permission request: the copy happens on an IO thread and the result is shown on the main thread.
 * Every activity result is also forwarded to UMShareAPI.
 */
package com.open.face2facemanager.business.live;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.SdkCompat;
import com.face2facelibrary.utils.ToastUtils;
import com.github.piasy.biv.view.BigImageView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RequiresPresenter(ExcelSharePresenter.class)
public class ExcelShareActivity extends BaseActivity<ExcelSharePresenter> implements View.OnClickListener {

    private BigImageView imageView;
    /**
     * Read from the "params1" extra before initView, which builds the File, thumbnail and preview
     * from it, so the order in onCreate matters.
     */
    private String imageFilePath;
    private LinearLayout ll_download;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechatMoment;
    private LinearLayout ll_qq;
    /**
     * Built once in initView and passed to each of the QQ, WeChat and Moments share actions.
     */
    private UMImage umImage;
    
    /**
     * 分享状态监听器
     */
    private UMShareListener shareCallBack = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only success and failure give feedback; onStart and onCancel are empty, so a
            // cancelled share shows nothing.
            ToastUtils.showShort("分享失败");
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_live_excel_share);
        // The extra must be present: initView passes this value to the File constructor, which
        // throws NullPointerException on a null path.
        imageFilePath = getIntent().getStringExtra("params1");
        initView();
        Tencent.setIsPermissionGranted(true);
    }


    private void initView() {
        initTitleText("发送");
        this.setTitleTitleBg(0);
        this.imageView = (BigImageView) this.findViewById(R.id.mBigImage);

        ll_download = (LinearLayout) findViewById(R.id.ll_live_excel_share_download);
        findViewById(R.id.iv_live_excel_share_download).setOnClickListener(this);

        ll_wechat = (LinearLayout) findViewById(R.id.ll_live_excel_share_weChat);
        findViewById(R.id.iv_live_excel_share_weChat).setOnClickListener(this);

        ll_wechatMoment = (LinearLayout) findViewById(R.id.ll_live_excel_share_weChat_moment);
        findViewById(R.id.iv_live_excel_share_weChat_moment).setOnClickListener(this);

        ll_qq = (LinearLayout) findViewById(R.id.ll_live_excel_share_qq);
        findViewById(R.id.iv_live_excel_share_qq).setOnClickListener(this);
        File imageFile = new File(imageFilePath);
        umImage = new UMImage(mContext, imageFile);
        // The thumbnail comes from a scaled bitmap of the same file, while the main image keeps
        // the full file and is compressed by quality.
        umImage.setThumb(new UMImage(mContext, ImageCompressUtils.getScaledBitmap(imageFilePath)));
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        // The UMImage is created whether or not the file exists; only the preview depends on
        // isFile, so a missing file leaves the big image view empty.
        if (imageFile.isFile()) {
            //显示图片，关闭点击重试
            imageView.showImage(Uri.fromFile(imageFile));
            imageView.setTapToRetry(false);
        }
        // Must run after the row views are looked up above, since it only toggles their
        // visibility.
        chackInstallApk();
    }

    /**
     * One WeChat install check controls both the WeChat and Moments rows; the download row is
     * never hidden here.
     */
    private void chackInstallApk() {
        boolean isInstallQQ = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ);
        boolean isInstallWx = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);

        if(isInstallQQ){

            ll_qq.setVisibility(View.VISIBLE);
        }else {
            ll_qq.setVisibility(View.GONE);
        }


        if(isInstallWx){
            ll_wechat.setVisibility(View.VISIBLE);
            ll_wechatMoment.setVisibility(View.VISIBLE);
        }else {
            ll_wechat.setVisibility(View.GONE);
            ll_wechatMoment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_excel_share_download:
                // The hint text names READ_EXTERNAL_STORAGE, while the permissions actually
                // requested come from SdkCompat.getSdCardPermission(); only the granted path is
                // handled in this listener.
                requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE),
                        new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> datas) {
                        Observable<Boolean> downOb = Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                try {
                                    // A random UUID makes each saved name distinct, so saving the
                                    // same report twice produces two files rather than one
                                    // overwriting the other.
                                    String fileName = "直播报告-" + UUID.randomUUID().toString() + ".jpg";
                                    String filePaths = ImageUtils.getFolderPath(mContext);
                                    String path =  filePaths + File.separator + fileName;
                                    FileUtils.copyFile(imageFilePath, path);
                                    ImageUtils.saveToSysAlbums(mContext, new File(path), fileName);
                                    // Each outcome is sent as onNext(true) or onNext(false) and
                                    // onCompleted is never called; any exception from the copy or
                                    // album insert becomes false, so the subscriber's onError is
                                    // not reached for these failures.
                                    subscriber.onNext(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onNext(false);
                                }
                            }
                        });
                        // The copy and album insert run on the IO scheduler, and the result comes
                        // back on the main thread, where the toast is shown.
                        downOb.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Boolean isDownOk) {
                                        if (isDownOk){
                                            // The message is built from the DCIM constant plus
                                            // fixed text, not from the folder path that was
                                            // actually used for the copy.
                                            ToastUtils.showLong(mContext, "文件已下载到:" + Environment.DIRECTORY_DCIM
                                                    + File.separator + "open路径下");
                                        } else {
                                            ToastUtils.showLong(mContext, "保存失败");
                                        }

                                    }
                                });

                    }
                }, SdkCompat.getSdCardPermission());
                break;
            case R.id.iv_live_excel_share_qq:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(umImage).setCallback(shareCallBack).share();
                break;
            case R.id.iv_live_excel_share_weChat:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umImage).setCallback(shareCallBack).share();
                break;
            case R.id.iv_live_excel_share_weChat_moment:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umImage).setCallback(shareCallBack).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Umeng SDK receive results of activities it started during a share.
        UMShareAPI.get(this ).onActivityResult(requestCode, resultCode, data);
    }
}
