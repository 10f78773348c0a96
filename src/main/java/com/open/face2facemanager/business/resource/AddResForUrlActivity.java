/*
 * Form for adding a link resource: the user enters a title and a URL, can pick a folder, and then
 * submits. Setting up the view asks AddResForUrlPresenter for the folders. The presenter later
 * calls showSelectFolder with the picked name and id, or onFailed when no folders are available.
 * Submitting checks the input, shows the loading dialog and asks the presenter to upload.
 * uploadSucess closes the dialog, sets result code 100 and finishes.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.UrlResourceEntity;

@RequiresPresenter(AddResForUrlPresenter.class)
public class AddResForUrlActivity extends BaseActivity<AddResForUrlPresenter> {
    @BindView(R.id.right_tv)
    TextView mRight;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    /**
     * These two views are looked up by hand in initView rather than by annotation, so they stay
     * null until initView runs.
     */
    private TextView mFolderTv;
    private ImageView mFolderMoreIv;
    @BindView(R.id.res_url_title_tv)
    EditText mTitleEdt;
    @BindView(R.id.res_url_tv)
    EditText mUrlEdt;

    /**
     * Null until the user picks a folder, and "" if the first "nothing" entry is picked. In both
     * cases the upload leaves out the parent folder.
     */
    private String mFolderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res_url);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(getResources().getString(R.string.add_url_res));
        mRight.setText(getResources().getString(R.string.submit));
        mRight.setVisibility(View.VISIBLE);
        mFolderTv = (TextView) findViewById(R.id.res_url_folder_text);
        mFolderMoreIv = (ImageView) findViewById(R.id.res_url_folder_more_iv);
        // Starts the folder-list request. The picker exists only once the response arrives, so
        // tapping the folder row before then does nothing.
        getPresenter().getResFolder();
    }

    public void uploadSucess(UrlResourceEntity entity) {
        showToast(getResources().getString(R.string.submit_complete));
        DialogManager.getInstance().dismissNetLoadingView();
        // The caller receives code 100 in onActivityResult after a successful upload.
        setResult(100);
        finish();
    }

    public void onFailed() {
        mFolderMoreIv.setVisibility(View.GONE);
    }

    public void showSelectFolder(String namw, String id) {
        mFolderTv.setText(namw);
        mFolderId = id;
    }

    @OnClick({R.id.res_url_folder_layout, R.id.right_tv, com.open.live.R.id.toggle_iv})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.res_url_folder_layout) {
            getPresenter().showSelectPicker(this);
        } else if (id == R.id.right_tv) {
            TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_addres_submit));
            String title = mTitleEdt.getText().toString().trim();
            String url = mUrlEdt.getText().toString().trim();
            // The checks run in order: title, then URL, then URL format. The first one that fails
            // shows its toast and stops, so an empty title together with an empty URL reports only
            // the title.
            if (TextUtils.isEmpty(title)) {
                showToast(getResources().getString(R.string.input_title));
                return;
            }
            if (TextUtils.isEmpty(url)) {
                showToast(getResources().getString(R.string.input_url));
                return;
            }
            if (!StrUtils.isTopURL(url)) {
                showToast(getResources().getString(R.string.input_true_url));
                return;
            }
            // The dialog stays up until uploadSucess dismisses it.
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().uploadRes(url, "URL", title, mFolderId);
        } else if (id == com.open.live.R.id.toggle_iv) {
            finish();
        }
    }
}
