package app.core.common.support.logging

import android.util.Log

/** Debug log of the permission bootstrap. */
object StatusFeedbackRepository {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
