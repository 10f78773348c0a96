/*
 * Form screen for publishing homework: a title, body text from the inherited edit_speak_content
 * and optional pictures from the inherited imagePicker. The base class receives the layout through
 * getCotentViewId. This class then binds views and fills in the title bar. writeWork validates the
 * input in order and hands the values to WriteWorkPresenter.writework. The presenter builds and
 * sends the request and sets the activity result on success.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;

/**
 * Ties this activity to WriteWorkPresenter, which getPresenter() returns in writeWork.
 */
@RequiresPresenter(WriteWorkPresenter.class)
public class WriteWorkActivity extends ImgPickWithTxtActivity<WriteWorkPresenter>{

    @Bind(R.id.toggle_iv)
    ImageView mTitleLeft;
    @Bind(R.id.title_tv)
    TextView mTitle;
    @Bind(R.id.right_tv)
    TextView mTitleRight;
    @Bind(R.id.send_work_title_edt)
    EditText mTitleEdt;

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_write_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because this class never calls setContentView itself.
        // The views exist only once the base class has applied the layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.back_arrow);
        mTitle.setText("做作业");
        mTitleRight.setText("发布");
        mTitleRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void writeWork() {
        // The checks run in order and the first failure throws InputNullException, whose message
        // is shown as a toast. For example, a 31-character title passes the first check and fails
        // the length check, so no request is sent.
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkEditString(mTitleEdt, "请输入标题");
            StrUtils.checkString(title.length()<=30, "标题不能超过30字");
            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkEditString(edit_speak_content, "请输入内容");
            // Content is accepted up to 2000 characters after trimming.
            StrUtils.checkString(content.length()<=2000, "内容不能超过300字");
            // have is true exactly when at least one image is selected; the presenter uses it to
            // decide whether to upload pictures first.
            boolean have = true;
            if (imagePicker.getSelectedImages().isEmpty()){
                have = false;
            }
            getPresenter().writework(title, content, "activityId", "courseId", have);
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }
}
