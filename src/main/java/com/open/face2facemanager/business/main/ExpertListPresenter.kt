/*
 * Drives the expert list screen with two restartable requests that share one form body.
 * getExpertList and deleteExpert each sign their fields into body and then start their request,
 * whose factory reads body only when it runs, so the assignment must come first. A successful list
 * fetch hands its content to updateList. A completed delete dismisses the loading view and calls
 * deleteSuccess, which refetches and so overwrites body with the list form. Errors are reported by
 * BaseToastNetError.
 */
package com.open.face2facemanager.business.main

import android.os.Bundle
import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.base.NetCompleteBack
import com.face2facelibrary.factory.bean.OpenResponse
import com.face2facelibrary.utils.DialogManager
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.ExpertListBean
import com.open.face2facecommon.basecommon.HttpMethods
import okhttp3.FormBody
import rx.Observable
import rx.functions.Func0

class ExpertListPresenter : CommonPresenter<ExpertListActivity>() {

    val REQUEST_LIST = 1
    val REQUEST_DELETE = 2
    /**
     * Holds whichever form was signed most recently.
     */
    private var body: FormBody? = null
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        /***************************************获取列表  */
        restartableFirst(REQUEST_LIST, Func0<Observable<OpenResponse<ExpertListBean>>> {
            HttpMethods.getInstance().getCommonServerAPI().getExpertList(body)
        }, object : NetCallBack<ExpertListActivity, ExpertListBean>() {
            // The content is passed straight to updateList, which takes a non-null list.
            override fun callBack(v: ExpertListActivity, expertBeans: ExpertListBean) {
                val content = expertBeans.content
                v.updateList(content)

            }
        }, object : BaseToastNetError<ExpertListActivity>() {
            override fun call(v: ExpertListActivity, throwable: Throwable) {
                super.call(v, throwable)
            }
        })
        /*********************************删除  */
        restartableFirst(REQUEST_DELETE, Func0<Observable<OpenResponse<Any>>> {
            HttpMethods.getInstance().getCommonServerAPI().deleteExpert(body)
        }, object : NetCompleteBack<ExpertListActivity>() {
            // Only completion is handled, because the delete response has no typed payload to
            // read.
            override fun onComplete(v: ExpertListActivity, t: OpenResponse<*>?) {
                DialogManager.getInstance().dismissNetLoadingView()
                v.deleteSuccess()
            }
        }, BaseToastNetError<ExpertListActivity>())
    }

    fun getExpertList() {
        val map = HashMap<String,String>()
        // size is the only field sent, as the string "1000".
        map.put("size","1000")
        body = signForm(map)
        start(REQUEST_LIST)
    }

    fun deleteExpert(id:String){
        val map = HashMap<String,String>()
        // The id comes from the row the user confirmed in the delete dialog.
        map["id"] = id
        body = signForm(map)
        start(REQUEST_DELETE)
    }
}
