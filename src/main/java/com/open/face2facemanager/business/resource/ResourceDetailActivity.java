/*
 * Opens a PDF resource passed in by URL, name, type and id through intent extras. loadPDF looks
 * for a cached copy at a path built from the id and either shows it or downloads it with
 * DownloadUtils. While downloading, progress is posted to the UI thread. showPDF renders the file
 * in PDFView, and if rendering fails it deletes the file and runs loadPDF once more. The title bar
 * offers sharing to a chat group or, when "intentstring" is given, a button that opens schedule
 * creation. Each onStop calls the presenter's deleteDownloadPDF.
 */
package com.open.face2facemanager.business.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.common.view.imagepicker.Utils;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ImShareUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StorageUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.face2facelibrary.utils.downloadutil.DownloadUtils;
import com.face2facelibrary.utils.downloadutil.JsDownloadListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.member.ChatGropuListActivity;
import com.open.face2facemanager.business.schedule.ScheduleCreateActivity;
import com.open.face2facemanager.utils.CourseDetailUtils;

import java.io.File;

/**
 * PDF查看页
 */
@Route(value = "resourceDetailActivity")
@RequiresPresenter(ResourceDetailPresenter.class)
public class ResourceDetailActivity extends BaseActivity<ResourceDetailPresenter> implements OnPageChangeListener, OnLoadCompleteListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * This id comes from the com.open.live resources, matching the binding class, while the other
     * views use this app's resources.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    /**
     * Not bound by Butter Knife; initView looks it up directly, and onDownProgress checks it for
     * null.
     */
    ProgressBar mPrgLoad;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.right_tv)
    TextView tv_right;
    @BindView(R.id.right_iv)
    ImageView mRightIv;
    private long mResId;
    private String mResUrl, mResName, mResType;
    /**
     * Set after the first render error so showPDF retries the download only once per activity
     * instance.
     */
    private boolean mReloadedAfterError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read before initView because loadPDF needs the URL, name and id right
        // away.
        getIntentData();
        setContentView(R.layout.activity_resource_detail);
        ButterKnife.bind(this);
        initView();
        // CourseDetailUtils sets the share icon first; the "notShowShareBtn" extra and then
        // initSchedule may hide it afterwards, so this order decides the final state.
        CourseDetailUtils courseDetailUtils=new CourseDetailUtils();
        courseDetailUtils.showShareButton(mRightIv);
        checkShowShareBtn(mRightIv);
        initSchedule();
    }

    private void checkShowShareBtn(View mRightIv) {
        boolean shareBtn_status = getIntent().getBooleanExtra("notShowShareBtn", false);
        if (shareBtn_status) {
            mRightIv.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        mResUrl = getIntent().getStringExtra("params1");
        mResName = getIntent().getStringExtra("params2");
        mResType = getIntent().getStringExtra("params4");
        mResId = getIntent().getLongExtra("params5",0L);
    }

    private void initSchedule() {
        String intentstring = getIntent().getStringExtra("intentstring");
        // When the extra is present, the share icon is swapped for a text button that opens
        // ScheduleCreateActivity for a result; a RESULT_OK reply finishes this screen too.
        if (!TextUtils.isEmpty(intentstring)){
            mRightIv.setVisibility(View.GONE);
            tv_right.setText(intentstring);
            tv_right.setVisibility(View.VISIBLE);
            mRightIv.setVisibility(View.GONE);
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TongjiUtil.tongJiOnEvent(ResourceDetailActivity.this, getResources().getString(R.string.id_post_classplan));
                    Intent intent=new Intent(ResourceDetailActivity.this, ScheduleCreateActivity.class);
                    startActivityForResult(intent,0);
                }
            });
        }
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mPrgLoad = (ProgressBar) findViewById(R.id.prg_load);
        loadPDF();
        boolean isRecord = getIntent().getBooleanExtra("params6",false);
        // The resource detail is only requested when "params6" is true and an id was given.
        if(isRecord&&mResId!=0L){
            getPresenter().getResourceDetail(mResId);
        }
    }

    private void loadPDF(){
        if (!TextUtils.isEmpty(mResUrl)) {
            mTitle.setText(mResName);
            if (Utils.existSDCard()) {
                // The cache path follows the id; e.g. id 42 gives <cache
                // dir>/face2facedownload/42/temp42.
                String dir_path = getFolderPath(mResId+"", mContext);
                String name = "temp" + mResId;
                File areadyFile = new File(dir_path, name);
                // A file left from an earlier download is shown without going to the network.
                if (areadyFile.exists()) {
                    showPDF(areadyFile.getAbsolutePath());
                } else {
                    DownloadUtils downloadUtils = new DownloadUtils("https://api.resource-host.example/", new JsDownloadListener() {
                        @Override
                        public void onStartDownload() {

                        }

                        @Override
                        public void onProgress(final int progress) {
                            // Progress is posted to the UI thread because onDownProgress changes
                            // the ProgressBar.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDownProgress(progress);
                                }
                            });


                        }

                        @Override
                        public void onFinishDownload(String path) {
                            showPDF(path);
                        }

                        @Override
                        public void onFail(String errorInfo) {
                            ToastUtils.show(mContext, "查看失败，请重新尝试");
                            // A partial file is deleted on failure so the next attempt downloads
                            // again instead of opening an incomplete copy.
                            if (areadyFile != null && areadyFile.exists()) {
                                areadyFile.delete();
                            }
                        }
                    });
                    // The file is written to the same path that the cache check above looks at.
                    downloadUtils.download(mResUrl, areadyFile.getAbsolutePath());
                }
            } else {
                showToast("请检查是否有SD卡！");
            }

        } else showToast("获取资源失败！");
    }


    /**
     * 更新进度条
     */
    public void onDownProgress(int progress) {
        if (null != mPrgLoad) {
            mPrgLoad.setVisibility(View.VISIBLE);
            mPrgLoad.setProgress(progress);
            // The bar is shown for every update and hidden again once progress reaches 100.
            if (progress == 100) mPrgLoad.setVisibility(View.GONE);
        }

    }

    private String getFolderPath(String folderName, Context context) {
        try {
            String path = StorageUtils.getCacheDirectory(context) + File.separator + "face2facedownload" + File.separator + folderName;
            File mfile = new File(path);
            if (!mfile.exists()) {
                // mkdirs also creates the missing parent folders; any exception makes the method
                // return null.
                mfile.mkdirs();
            }
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    public void onSuccessSourceDetail(ResourceBean resourceBean) {

    }

    @OnClick(com.open.live.R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_iv)
    public void doShare() {
        ImShareGlobalEntity shareBean = ImShareUtils.builderShareBean("RESOURCE", mResId+"", mResType, mResName, "", "", mResUrl);
        Intent intent = new Intent(this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }

    public void showPDF(String filepath) {
        LogUtil.e("filePath==" + filepath);
        File file = new File(filepath);
        // Opens on the first page and uses this activity as the page-change and load-complete
        // listener.
        pdfView.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // An unreadable cached file is deleted before loadPDF runs again, so that
                        // call downloads a fresh copy instead of reopening it. This happens once.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!mReloadedAfterError) {
                            mReloadedAfterError = true;
                            loadPDF();
                        } else {
                            ToastUtils.show(mContext, "查看失败，请重新尝试");
                        }
                    }
                })
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when another screen covers this one, such as the chat list
        // or schedule screen.
        getPresenter().deleteDownloadPDF();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This applies to any request code, though only the schedule
        // screen is started for a result here.
        if (RESULT_OK==resultCode){
            finish();
        }
    }
}
