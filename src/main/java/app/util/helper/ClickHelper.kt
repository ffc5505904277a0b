/*
 * Binds a ClickAction object to a view through app.common.util.ClickHelper.onClick.
 */
package app.util.helper

import android.view.View

object ClickHelper {
    interface ClickAction {
        fun onClick()
    }

    fun bind(view: View, action: ClickAction) = app.common.util.ClickHelper.onClick(view) { action.onClick() }
}
