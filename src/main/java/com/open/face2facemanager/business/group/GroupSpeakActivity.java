/*
 * Lets the user write a post. The title bar's "发布" action checks the text, shows the loading
 * dialog and hands the text to GroupSpeakPresenter, which uploads it with the picked pictures and
 * closes the dialog when the request ends.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;

/** Writes a new discussion post: text (up to 500 characters) and up to nine pictures. */
@RequiresPresenter(GroupSpeakPresenter.class)
public class GroupSpeakActivity extends ImgPickWithTxtActivity<GroupSpeakPresenter> {

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_app_group_speak;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("发帖");
        setTitleRightText("发布", null);
        edit_speak_content.setHint("说点什么吧...");
        // The loading dialog opens only after the text check passes. The presenter dismisses it on
        // success and on error.
        menuClick = item -> {
            try {
                // A missing text throws InputNullException carrying this message. The catch below
                // shows that message as a toast.
                String content = StrUtils.checkEditString(edit_speak_content, "请输入发帖内容");
                DialogManager.getInstance().showNetLoadingView(mContext);
                getPresenter().createSpeak(content);
            } catch (InputNullException e) {
                showToast(e.getMessage());
            }
        };
    }
}
