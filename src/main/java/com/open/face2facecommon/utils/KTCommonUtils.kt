package com.open.face2facecommon.utils

import android.text.TextUtils
import com.face2facelibrary.base.BaseApplication
import com.face2facelibrary.factory.bean.VersionInfo
import com.face2facelibrary.utils.PackageUtils

// Pads each version segment to two digits and compares the joined number with the installed version code.
fun VersionInfo?.needUpdate(): Boolean{
    if(this == null){
        return false
    }
    val versionName = this.version ?: return false
    if(TextUtils.isEmpty(versionName)){
        return false
    }
    // "1.2.10" gives "01"+"02"+"10" = "010210", parsed as 10210. Segments above 99 keep all their
    // digits and shift the result.
    val versions = versionName.split(".")
    var versionNameStr = ""
    versions.forEach {
        val version = it
        versionNameStr += if(version.toInt() <= 9){
            "0$version"
        }else{
            version
        }
    }

    // An update is needed only if the result is strictly greater than the installed version code.
    return versionNameStr.toInt() > PackageUtils.getVersionCode(BaseApplication.getInstance().applicationContext)
}
