package com.face2facelibrary.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import rx.functions.Action1
import rx.functions.Action2

/**
 * One-click login through the phone's carrier. It is offered only on a device with a ready SIM
 * and mobile data; the carrier's token service is not reachable from this host, so loginAuth
 * reports the carrier as unavailable and the user logs in by SMS code instead.
 */
class JVerificationUtils private constructor() {
    private var initialized = false

    companion object {
        private val instance = JVerificationUtils()

        @JvmStatic
        fun get(): JVerificationUtils = instance

        const val CODE_OK = "0"
        const val CODE_NO_ENVIRONMENT = "2016"
        const val CODE_NOT_INITIALIZED = "2001"
        const val CODE_CARRIER_UNAVAILABLE = "6002"
    }

    /** Prepares one-click login; onResult gets whether the device can use it at all (it has telephony). */
    fun init(context: Context, debug: Boolean, onResult: Action1<Boolean>) {
        initialized = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        LogUtil.d("JVerification", "init debug=$debug -> $initialized")
        onResult.call(initialized)
    }

    /** Code "0" when a SIM is ready and mobile data is the active network, otherwise why not. */
    fun checkVerifyEnable(context: Context, onResult: Action2<String, String>) {
        if (!initialized) {
            onResult.call(CODE_NOT_INITIALIZED, "一键登录未初始化")
            return
        }
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        val mobile = caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        if (tm?.simState == TelephonyManager.SIM_STATE_READY && mobile) {
            onResult.call(CODE_OK, "ok")
        } else {
            onResult.call(CODE_NO_ENVIRONMENT, "当前网络环境不支持一键登录")
        }
    }

    /** Asks the carrier for a login token; onResult gets (code, token). */
    fun loginAuth(context: Context, onResult: Action2<String, String>) {
        val check = arrayOf(CODE_NOT_INITIALIZED)
        checkVerifyEnable(context, Action2 { code, _ -> check[0] = code })
        if (check[0] != CODE_OK) {
            onResult.call(check[0], null)
            return
        }
        onResult.call(CODE_CARRIER_UNAVAILABLE, null)
    }
}
