/*
 * Presenter for the exam success screen; it registers no requests of its own.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import com.open.face2facecommon.CommonPresenter

class CreateExamSuccessPresenter : CommonPresenter<CreateExamSuccessActivity>() {
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

    }
}
