/*
 * Screen for creating a question with a title, body text and optional pictures, built on
 * ImgPickWithTxtActivity, which supplies the body field and the image picker; the layout comes
 * from getCotentViewId. onCreate reads the course and activity ids and installs a menu action.
 * That action validates the input, shows a loading dialog and hands everything to
 * QuestionPresenter.qaCreate.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(QuestionPresenter.class)
public class QuestionCreateActivity extends ImgPickWithTxtActivity<QuestionPresenter> {
    long courseId;


    EditText send_work_title_edt;
    long activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("提问");
        // Missing extras default to 0.
        courseId = getIntent().getLongExtra("params1", 0);
        activityId = getIntent().getLongExtra("params2", 0);
        send_work_title_edt = (EditText) findViewById(R.id.send_work_title_edt);
        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                // Each StrUtils check reports failure as an InputNullException carrying the given
                // message, so the first rule that fails stops here and its message becomes the
                // toast. The limits are 20 characters for the title and 500 for the body, counted
                // with String.length.
                try {
                    String qaTitle = StrUtils.checkEditString(send_work_title_edt, "请输入问题标题");
                    StrUtils.checkString(qaTitle.length() <= 20, "标题不能超过20字");
                    String content = StrUtils.checkEditString(edit_speak_content, "请输入问题内容");
                    StrUtils.checkString(content.length() <= 500, "问题说明不能超过500字");
                    DialogManager.getInstance().showNetLoadingView(QuestionCreateActivity.this);
                    final ArrayList<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
                    // Only whether any image is selected is passed to qaCreate, not the images
                    // themselves.
                    boolean ishas = images.isEmpty() ? false : true;
                    getPresenter().qaCreate(content, qaTitle, activityId, courseId, ishas);
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };

    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_questioncreate;
    }
}
