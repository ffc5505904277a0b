/*
 * Hands app.common.util.ClickHelper.onClick a lambda that calls the given ClickAction's onAction.
 */
package common.util.helper

import android.view.View

object ClickHelper {
    interface ClickAction {
        fun onAction()
    }

    fun setClickAction(view: View, action: ClickAction) = app.common.util.ClickHelper.onClick(view) { action.onAction() }
}
