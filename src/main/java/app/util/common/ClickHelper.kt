/*
 * Adapts a Callback object to app.common.util.ClickHelper.onClick through a shared instance.
 */
package app.util.common

import android.view.View

class ClickHelper {
    interface Callback {
        fun onClick()
    }

    fun bind(view: View, cb: Callback) = app.common.util.ClickHelper.onClick(view) { cb.onClick() }

    companion object {
        val instance = ClickHelper()
    }
}
