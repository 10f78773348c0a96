package com.open.face2facemanager.business.baseandcommon;

import com.face2facelibrary.base.MPresenter;

/**
 * Base of the app's fragments (the main tabs and the pages inside screens): the library base
 * fragment with its presenter, layout inflation, lazy loading, status bar and pull-to-refresh.
 */
public abstract class BaseFragment<P extends MPresenter> extends com.face2facelibrary.base.BaseFragment<P> {
}
