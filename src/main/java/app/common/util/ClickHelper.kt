package app.common.util

import android.os.SystemClock
import android.view.View

/**
 * Click binding that ignores a second tap within [INTERVAL] ms. The ClickHelper objects of the
 * other packages keep their own listener types and hand on to [onClick].
 */
object ClickHelper {
    private const val INTERVAL = 500L

    interface OnMultiClickListener {
        fun onClick()
    }

    fun onClick(view: View, action: () -> Unit) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL) {
                last = now
                action()
            }
        }
    }

    fun bindClick(view: View, listener: OnMultiClickListener) = onClick(view) { listener.onClick() }
}
