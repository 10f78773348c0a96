/*
 * Presenter for ExamPreviewActivity that adds no behaviour of its own to CommonPresenter.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle

import com.open.face2facecommon.CommonPresenter

class ExamPreviewPresenter : CommonPresenter<ExamPreviewActivity>() {

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
    }
}
