/*
 * Binds a ClickAction as a click handler through ClickHelper's 500 ms tap filter.
 */
package app.common.util

import android.view.View

object ButtonAnimator {
    interface ClickAction {
        fun run()
    }

    fun bind(view: View, action: ClickAction) = ClickHelper.onClick(view) { action.run() }
}
