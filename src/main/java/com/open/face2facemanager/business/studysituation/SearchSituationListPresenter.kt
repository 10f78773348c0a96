/*
 * Presenter for the search list screen that adds no behavior beyond its base class's onCreate.
 */
package com.open.face2facemanager.business.studysituation

import android.os.Bundle

import com.open.face2facemanager.business.baseandcommon.BasePresenter

class SearchSituationListPresenter : BasePresenter<SearchSituationListActivity>() {

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
    }
}
