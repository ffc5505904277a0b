/*
 * Binds a ClickAction, which can be written as a lambda, with the shared tap filter.
 */
package app.speed.history.util.common

import android.view.View

object ClickHelper {
    fun interface ClickAction {
        fun onClick()
    }

    fun bind(view: View, action: ClickAction) = app.common.util.ClickHelper.onClick(view) { action.onClick() }
}
