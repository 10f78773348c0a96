/*
 * Loads a class report from five server requests, turns it into an ordered list of report items
 * for ClassReportActivity, and can export the rendered list as one long image. onCreate ties each
 * request id to a factory and callbacks. requestRemoteData signs one shared form, resets the slot
 * map and the counter, then starts the five requests. Each callback files the parts of its payload
 * into beanMap under fixed slot numbers 1 to 11. reOrderData then rebuilds liveExcelBeanList from
 * those slots and refreshes the view, and it signals completion once every request has answered or
 * failed. share snapshots a RecyclerView, writes the image to the cache directory off the main
 * thread, and opens ExcelShareActivity with the file path.
 */
package com.open.face2facemanager.business.classreport

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.factory.bean.OpenResponse
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.FileUtils
import com.face2facelibrary.utils.StorageUtils
import com.open.face2facecommon.basecommon.HttpMethods
import com.open.face2facecommon.factory.helper.ErCodeResult
import com.open.face2facemanager.business.baseandcommon.BasePresenter
import com.open.face2facemanager.business.baseandcommon.TApplication
import com.open.face2facemanager.business.classreport.bean.ClassGlobalInfoData
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData
import com.open.face2facemanager.business.classreport.bean.ClazzSatisfactionData
import com.open.face2facemanager.business.classreport.bean.CourseStationData
import com.open.face2facemanager.business.classreport.bean.LearningConditionData
import com.open.face2facemanager.business.live.ExcelShareActivity
import com.renvavik.bmw.utils.snapshot.getRecyclerView

import java.io.File

import okhttp3.FormBody

import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func0
import rx.schedulers.Schedulers

class ClassReportPresenter : BasePresenter<ClassReportActivity>() {

    private val REQUEST_KEY_LIVE_INFO = 1
    private val REQUEST_BASIC = 2
    private val REQUEST_STATISTICS = 3
    private val REQUEST_CLASSROOMPROCESSUSING = 4
    private val REQUEST_ABNORMAL_STUDENTS = 5
    private val REQUEST_GET_CODE = 6
    /**
     * Built by requestRemoteData and read by every request factory when it runs, so all five
     * requests send the same signed form; it is null until requestRemoteData has run.
     */
    private var formBody: FormBody? = null


    /**
     * Report items in slot order, refilled in place by reOrderData after each response.
     */
    var liveExcelBeanList: MutableList<ReportBean> = ArrayList()

    /**
     * Maps a slot number (1 to 11, the same numbers as ReportBean's CLASS_REPORT constants) to a
     * report item; a slot is filled only when its part of a response is present, so missing
     * sections leave gaps that reOrderData skips.
     */
    private var beanMap: MutableMap<Int, ReportBean> = HashMap()


    /**
     * One count for each request started in requestRemoteData (five). Each callback, and each
     * failure through reportError, decrements it, and dataSetResult fires when it reaches zero.
     */
    private var resultCount = 5

    /** The error handler of the five report requests: a failed request counts as answered too. */
    private fun reportError() = object : BaseToastNetError<ClassReportActivity>() {
        override fun call(view: ClassReportActivity?, throwable: Throwable?) {
            super.call(view, throwable)
            resultCount--
            reOrderData()
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Each id is bound here to a factory and callbacks; nothing is sent until start is called
        // with that id in requestRemoteData.
        restartableFirst(
            REQUEST_KEY_LIVE_INFO,
             Func0<Observable<OpenResponse<CourseStationData>>?> {
                // formBody is read when the factory runs, not when it is registered, so it picks
                // up the form that requestRemoteData set.
                TApplication.getServerAPI().classliveInfo(formBody)
            },
             object : NetCallBack<ClassReportActivity, CourseStationData>() {
                override fun callBack(
                    v: ClassReportActivity,
                    courseData: CourseStationData?
                ) {
                    // Decremented before reOrderData, so the last of the five answers sees zero
                    // and triggers dataSetResult; a null body still counts as answered.
                    resultCount--
                    courseData?.let {
                        setLiveInfo(it)
                    }
                    reOrderData()
                }
            },
            reportError())

        restartableFirst(
            REQUEST_BASIC,
             Func0<Observable<OpenResponse<ClassOverviewData>>?> {
                TApplication.getServerAPI().classOverview(formBody)
            },
             object : NetCallBack<ClassReportActivity, ClassOverviewData>() {
                override fun callBack(
                    v: ClassReportActivity,
                    basicResult: ClassOverviewData?
                ) {
                    resultCount--
                    basicResult?.let {
                        setBasicInfo(it)
                    }
                    reOrderData()
                }
            },
            reportError())


        restartableFirst(
            REQUEST_STATISTICS,
             Func0<Observable<OpenResponse<ClazzSatisfactionData>>?> {
                TApplication.getServerAPI().classSatisfaction(formBody)
            },
             object : NetCallBack<ClassReportActivity, ClazzSatisfactionData>() {
                override fun callBack(
                    v: ClassReportActivity,
                    basicResult: ClazzSatisfactionData?
                ) {
                    resultCount--
                    basicResult?.let {
                        setSatisfactionData(it)
                    }
                    reOrderData()
                }
            },
            reportError())


        restartableFirst(
            REQUEST_CLASSROOMPROCESSUSING,
             Func0<Observable<OpenResponse<LearningConditionData>>?> {
                TApplication.getServerAPI().learningCondition(formBody)
            },
             object : NetCallBack<ClassReportActivity, LearningConditionData>() {
                override fun callBack(
                    v: ClassReportActivity,
                    courseData: LearningConditionData?
                ) {
                    resultCount--
                    courseData?.let {
                        setLearningCondition(it)
                    }
                    reOrderData()
                }
            },
            reportError())


        restartableFirst(
            REQUEST_ABNORMAL_STUDENTS,
             Func0<Observable<OpenResponse<ClassGlobalInfoData>>?> {
                TApplication.getServerAPI().classClassReportClass(formBody)
            },
             object : NetCallBack<ClassReportActivity, ClassGlobalInfoData?>() {
                override fun callBack(
                    v: ClassReportActivity,
                    courseData: ClassGlobalInfoData?
                ) {
                    resultCount--
                    courseData?.let {
                        setClassReportInfo(it)
                    }
                    reOrderData()
                }
            },
            reportError())

        restartableFirst(
                REQUEST_GET_CODE,
                Func0<Observable<OpenResponse<ErCodeResult>>?> {
                    HttpMethods.getInstance()!!
                            .commonServerAPI!!
                            .getErCode(formBody)
                },
                object : NetCallBack<ClassReportActivity, ErCodeResult>() {
                    override fun callBack(
                            v: ClassReportActivity,
                            resourceUrlBean: ErCodeResult?
                    ) {
                    }
                },
                BaseToastNetError<ErCodeResult>())
    }


    /**
     * 将获取的数据进行排序
     */
    private fun reOrderData() {
        // The list is rebuilt from the whole map each time, so responses arriving in any order
        // still give slot order; e.g. with slots 7, 8 and 9 filled first and then 1, 10 and 11,
        // the list becomes items 1, 7, 8, 9, 10, 11.
        liveExcelBeanList.clear()
        for (i in 1..11) {
            val reportBean = beanMap[i]
            if (reportBean != null) {
                liveExcelBeanList.add(reportBean)
            }
        }
        // refreshData runs on every response so that sections appear as they arrive, while
        // dataSetResult runs only once the counter reaches zero.
        view?.refreshData()
        if (resultCount == 0) {
            view?.dataSetResult()
        }
    }

    /**
     * 基础信息
     */
    private fun setBasicInfo(basicInfo: ClassOverviewData) {
        val overview = basicInfo.clazzOverview
        if (overview != null) {
            val bean = ReportBean()
            bean.data = overview
            beanMap[1] = bean
        }
        val homework = basicInfo.homework
        // An empty homework list is left out, so slot 10 exists only when there is at least one
        // entry.
        if (homework != null && !homework.isEmpty()) {
            val bean = ReportBean()
            bean.data = homework
            beanMap[10] = bean
        }
        val list = basicInfo.liveness
        if (list != null) {
            val bean = ReportBean()
            bean.data = list
            beanMap[11] = bean
        }

    }

    /**
     * 直播、在线课程及出勤信息
     */
    private fun setLiveInfo(courseStationData: CourseStationData) {
        val liveInfo = courseStationData.liveInfo
        if (liveInfo != null) {
            val bean = ReportBean()
            bean.data = liveInfo
            beanMap[7] = bean
        }
        val onlineCourseInfo = courseStationData.onlineCourseInfo
        // The online-course section is kept only when it carries optional or required course info.
        if (onlineCourseInfo != null && (onlineCourseInfo.optionalCourseInfo != null || onlineCourseInfo.requiredCourseInfo != null)) {
            val bean = ReportBean()
            bean.data = onlineCourseInfo
            beanMap[8] = bean
        }
        val clazzAttendance = courseStationData.clazzAttendance
        // Attendance likewise needs asynchronous or synchronous course data before slot 9 is
        // filled.
        if (clazzAttendance != null && (clazzAttendance.asynchronousCourses != null ||
                        clazzAttendance.synchronousCourses != null)
        ) {
            val bean = ReportBean()
            bean.data = clazzAttendance
            beanMap[9] = bean
        }
    }

    /**
     * 满意度信息
     */
    private fun setSatisfactionData(stationData: ClazzSatisfactionData?) {
        if (stationData != null) {
            val clazzSatisfaction = stationData.clazzSatisfaction
            if (clazzSatisfaction != null) {
                val bean = ReportBean()
                bean.data = clazzSatisfaction
                beanMap[2] = bean
            }
        }
    }

    /**
     * 考核情况
     */
    private fun setLearningCondition(conditionData: LearningConditionData) {
        val syntheticalAuthenticate = conditionData.syntheticalAuthenticate
        if (syntheticalAuthenticate != null) {
            val bean = ReportBean()
            bean.data = syntheticalAuthenticate
            beanMap[3] = bean
        }
        val studentLearningCondition = conditionData.studentLearningCondition
        if (studentLearningCondition != null) {
            // The two halves of the learning condition fill slots 5 and 6 independently, so either
            // one may be missing.
            if (studentLearningCondition.studentQualifiedDataVO != null) {
                val bean = ReportBean()
                bean.data = studentLearningCondition.studentQualifiedDataVO
                beanMap[5] = bean
            }
            if (studentLearningCondition.studentResultDetailsVO != null) {
                val bean = ReportBean()
                bean.data = studentLearningCondition.studentResultDetailsVO
                beanMap[6] = bean
            }
        }
    }

    /**
     * 课程总体信息
     */
    private fun setClassReportInfo(stationData: ClassGlobalInfoData?) {
        if (stationData != null) {
            val bean = ReportBean()
            bean.data = stationData
            beanMap[4] = bean

        }
    }

    fun requestRemoteData(){
        // Clearing the map drops sections from a previous load; liveExcelBeanList keeps the old
        // items until the first new response reaches reOrderData.
        beanMap.clear()
        // Five matches the five starts below; the REQUEST_GET_CODE callback does not touch this
        // counter.
        resultCount = 5
        formBody = signForm(HashMap())
        start(REQUEST_BASIC)
        start(REQUEST_KEY_LIVE_INFO)
        start(REQUEST_STATISTICS)
        start(REQUEST_CLASSROOMPROCESSUSING)
        start(REQUEST_ABNORMAL_STUDENTS)
    }

    fun share(mContext: Context, recyclerView: RecyclerView) {
        DialogManager.getInstance().showNetLoadingView(mContext, "正在生成长图...")
      // The snapshot is taken on the calling thread before the Observable is built, so only the
      // file write runs on the io scheduler.
      val  bitmap: Bitmap  = getRecyclerView(recyclerView, true)
        Observable.create<String>(object : Observable.OnSubscribe<String> {
            override fun call(subscriber: Subscriber<in String>) {
                try {
                    val diskCacheDir = StorageUtils.getCacheDirectory(mContext)
                    // The name is fixed, so each share overwrites the previous image in the cache
                    // directory.
                    val fileName = "classReportExcel.jpg"
                    val path = File(diskCacheDir.path, fileName).absolutePath
                    FileUtils.saveBitmap(bitmap, path)
                    subscriber.onNext(path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure reaches onError below, which only closes the loading dialog.
                    subscriber.onError(e)
                }

            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        DialogManager.getInstance().dismissNetLoadingView()
                    }

                    override fun onNext(path: String) {
                        DialogManager.getInstance().dismissNetLoadingView()
                        val intent = Intent(mContext, ExcelShareActivity::class.java)
                        intent.putExtra("params1", path)
                        // If the view has detached by then, view is null and no activity starts,
                        // although the image is already on disk.
                        view?.startActivity(intent)
                    }
                })

    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
