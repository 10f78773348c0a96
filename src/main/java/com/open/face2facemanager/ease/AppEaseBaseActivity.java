package com.open.face2facemanager.ease;

import com.face2facelibrary.base.MPresenter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

/** Base of the chat screen: an app screen whose status bar keeps dark text on the light chat. */
public abstract class AppEaseBaseActivity<P extends MPresenter> extends BaseActivity<P> {

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }
}
