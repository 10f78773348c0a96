/*
 * Loads the homework list for WorkInfoListActivity. onCreate registers request REQUEST_REGIST with
 * a factory that posts the form body to homeWorkList and a callback that passes the result to
 * updateList; network errors go to BaseToastNetError. getGrideList must set body before start,
 * because the factory reads the field only when it runs.
 */
package com.open.face2facemanager.business.classreport

import android.os.Bundle

import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.factory.bean.OpenResponse
import com.open.face2facecommon.CommonPresenter
import com.open.face2facemanager.business.baseandcommon.TApplication
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData

import okhttp3.FormBody

import rx.Observable
import rx.functions.Func0

class WorkInfoListPresenter : CommonPresenter<WorkInfoListActivity>() {

    val REQUEST_REGIST: Int = 2
    private var body: FormBody? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_REGIST, object : Func0<Observable<OpenResponse<MutableList<ClassOverviewData.Homework>>>> {
            override fun call(): Observable<OpenResponse<MutableList<ClassOverviewData.Homework>>> {
                // Reads the body field at call time, so it sends whatever getGrideList last built.
                return TApplication.getServerAPI().homeWorkList(body)
            }
        }, object : NetCallBack<WorkInfoListActivity, MutableList<ClassOverviewData.Homework>>() {
            override fun callBack(v: WorkInfoListActivity, integralDetailBeanList: MutableList<ClassOverviewData.Homework>) {
                v.updateList(integralDetailBeanList)
            }
        }, BaseToastNetError())
    }

    fun getGrideList(): Unit? {
        // No parameters are added, so the form carries only what signForm itself puts in.
        val params = HashMap<String, Any>()
        body = signForm(params)
        start(REQUEST_REGIST)
        return Unit
    }
}
