package app.common.util

import android.view.View

object ButtonAnimator {
    interface ClickAction {
        fun run()
    }

    fun bind(view: View, a: ClickAction) = ClickHelper.onClick(view) { a.run() }
}
