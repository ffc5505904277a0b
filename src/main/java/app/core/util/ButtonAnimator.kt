/*
 * Binds a subclass of ClickAction as a click handler with the shared 500 ms tap filter.
 */
package app.core.util

import android.view.View

object ButtonAnimator {
    abstract class ClickAction {
        abstract fun onClick()
    }

    fun bind(view: View, action: ClickAction) = app.common.util.ClickHelper.onClick(view) { action.onClick() }
}
