package com.open.face2facecommon.basecommon

import android.content.Context
import okhttp3.Interceptor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps a line per HTTP call made through a logging HttpMethods client and appends the kept
 * lines to files/http_log.txt when saveHttpLog is called.
 */
object SaveHttpLog {

    const val FILE_NAME = "http_log.txt"

    private val lines = mutableListOf<String>()

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val start = System.currentTimeMillis()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(start))
        try {
            val response = chain.proceed(request)
            add("$time ${request.method()} ${request.url()} ${response.code()} ${System.currentTimeMillis() - start}ms")
            response
        } catch (e: java.io.IOException) {
            add("$time ${request.method()} ${request.url()} failed: ${e.message}")
            throw e
        }
    }

    @Synchronized
    private fun add(line: String) {
        lines.add(line)
    }

    /** Appends the kept lines to the log file and forgets them; returns how many were written. */
    @Synchronized
    fun saveHttpLog(context: Context): Int {
        if (lines.isEmpty()) return 0
        val count = lines.size
        File(context.filesDir, FILE_NAME).appendText(lines.joinToString("\n", postfix = "\n"))
        lines.clear()
        return count
    }
}
