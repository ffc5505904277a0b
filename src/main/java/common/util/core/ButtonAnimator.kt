/*
 * Adapts a one-method listener object to app.common.util.ClickHelper.onClick for a view.
 */
package common.util.core

import android.view.View

object ButtonAnimator {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) = app.common.util.ClickHelper.onClick(view) { listener.onClick() }
}
