package app.core.util

import android.os.Build

object DeviceUtils {
    /** Maker and model, e.g. "Google Pixel 6". */
    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
