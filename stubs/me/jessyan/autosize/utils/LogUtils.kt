// Stand-in for AndroidAutoSize's LogUtils (not served): logs to logcat.
package me.jessyan.autosize.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(msg: String) {
        Log.e("AndroidAutoSize", msg)
    }
}
