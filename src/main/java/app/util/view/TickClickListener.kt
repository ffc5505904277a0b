package app.util.view

import android.view.View

/** Binds [action] to taps on [view]. */
class TickClickListener(view: View, action: () -> Unit) {
    init {
        app.common.util.ClickHelper.onClick(view, action)
    }
}
