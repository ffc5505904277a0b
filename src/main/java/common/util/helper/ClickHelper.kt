package common.util.helper

import android.view.View

object ClickHelper {
    interface ClickAction {
        fun onAction()
    }

    fun setClickAction(view: View, a: ClickAction) = app.common.util.ClickHelper.onClick(view) { a.onAction() }
}
