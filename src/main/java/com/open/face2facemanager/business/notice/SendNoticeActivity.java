/*
 * Screen for writing and publishing a notice with a title, body text and optional images.
 * Publishing first validates the input. It then either sends the notice at once or compresses each
 * selected image, fetches storage credentials, uploads every image and sends the notice once all
 * images carry a remote URL. The presenter reports success through onSccessd, which opens the
 * success screen. When that screen posts NoticeSuccessBus, this activity returns the created
 * notice as its result and finishes. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.open.face2facemanager.business.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.eventbus.NoticeSuccessBus;
import com.open.face2facemanager.R;
import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(SendNoticePresenter.class)
public class SendNoticeActivity extends ImgPickWithTxtActivity<SendNoticePresenter> {


    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.sen_notice_title_edt)
    EditText mTitleEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init, which writes to the bound title views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // This 5000-character limit drives both the live counter and the content length check in
        // createNotic.
        setInputnum(5000);
        init();
    }

    private void init() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("发布公告");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("发布");
        isGone = false;//显示
        addTextWatcher();
        text_num.setText(inputnum + "");
    }



    /**
     * Holds the last notice the server created. It is set in onSccessd and returned in
     * onNoticeSuccessBus, and stays null if that event arrives before any success.
     */
    NoticeEntity successBean;

    private void addTextWatcher() {
        edit_speak_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // remaining characters; the number turns red once the limit is exceeded
                int len = inputnum - (s.length());
                // Example: with inputnum 5000 and 5003 characters typed, len is -3 and the counter
                // reads "-3/5000".
                SpannableString ss = new SpannableString(len + "/" + inputnum);
                if (len < 0) {
                    // The span covers only the digits of len, including the minus sign. For -3
                    // that is the first 2 characters, so only the remaining count turns red.
                    ss.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(len).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                text_num.setText(ss);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({com.open.live.R.id.toggle_iv})
    public void doBack() {
        finish();
    }

    @OnClick({R.id.right_tv})
    public void createNotic() {
        // The tap goes ahead only when isFastClick(2000) returns true. Otherwise it is dropped
        // with no message.
        if (!StrUtils.isFastClick(2000)) {
            return;
        }
        // Each check throws InputNullException carrying its message. The first check that fails
        // stops publishing, and its message is shown as a toast.
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkEditString(mTitleEdt, "请输入标题");

            // The limit applies to the trimmed title: 30 characters pass and 31 fail.
            StrUtils.checkString(title.length() <= 30, "标题不能超过30字");

            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkEditString(edit_speak_content, "请输入内容");
            // The content is trimmed before measuring, so surrounding spaces do not count toward
            // inputnum.
            StrUtils.checkString(content.length() <= inputnum, "内容不能超过" + inputnum + "字");
            //发送图像
            if (imagePicker.getSelectedImages().isEmpty()) {
                getPresenter().createNotice(title, content, null);
            } else {
                ArrayList<ImageItem> imageList = imagePicker.getSelectedImages();
                if (imageList != null && !imageList.isEmpty()) {
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageItem imageItem = imageList.get(i);
                        // compressUrl may come back empty. The upload loop then falls back to the
                        // original path.
                        imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                        getPresenter().checkImgHeightAndWidth(imageItem);
                    }
                }
                getPresenter().asyncGetOSSTokenclient("NOTICE", new OnOSSInfoListener() {
                    @Override
                    public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean cosInfo) {
                        String bucket = cosInfo.getBucket();
                        // One loading dialog covers all the uploads. It is dismissed by the
                        // presenter's success callback or by onFail.
                        DialogManager.getInstance().showNetLoadingView(mContext, "正在上传图片...");
                        for (ImageItem item : imageList) {
                            String path = item.compressUrl;
                            if (TextUtils.isEmpty(path))
                                path = item.path;
                            String fileName = FileUtils.getFileNameFromPath(path);
                            // The object key is the directory given by the credentials followed by
                            // the file name taken from the local path.
                            COSXMLTask cosxmlTask = transferManager.upload(bucket, cosInfo.getObjectDir() + fileName, path, "");
                            cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    // Uploads finish independently. Locking the shared list makes
                                    // setting the URL, counting and possibly calling createNotice
                                    // one step. For example, with 3 images only the callback whose
                                    // count reaches 3 sends the notice.
                                    synchronized (imageList) {
                                    item.url = result.accessUrl;
                                    item.type = "NOTICE";
                                    ImageCompressUtils.setTransScale("NOTICE", item);
                                    // create the notice once every image has a remote url
                                    if (getPresenter().getRemoteUrlSize(imageList) == imageList.size()) {
                                        getPresenter().createNotice(title, content, imageList);
                                    }
                                    }
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    // The storage service may report on a worker thread.
                                    runOnUiThread(() -> {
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
            // Shows the message of whichever validation failed first, such as the missing-title
            // prompt.
            showToast(e.getMessage());
        }

    }

    /**
     * Called from the presenter's success callback after it has dismissed the loading dialog and
     * cleared the images.
     */
    public void onSccessd(NoticeEntity obj) {
        successBean = obj;
        Intent intent = new Intent(mContext, NoticeSucessActivity.class);
        intent.putExtra("params1", obj);
        startActivity(intent);
    }

    /**
     * Runs on the main thread. It hands successBean back under "params1" with RESULT_OK so the
     * opening screen can use the new notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeSuccessBus(NoticeSuccessBus bus) {
        Intent intent = new Intent();
        intent.putExtra("params1", successBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_send_notice;
    }
}
