package com.open.face2facemanager.business.live;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

/** Presenter of the report-sharing screen, which makes no requests of its own. */
public class ExcelSharePresenter extends BasePresenter<ExcelShareActivity> {
}
