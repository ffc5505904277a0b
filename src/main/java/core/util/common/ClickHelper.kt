package core.util.common

import android.view.View

object ClickHelper {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun bind(view: View, l: OnEventClickListener) = app.common.util.ClickHelper.onClick(view) { l.onEventClick() }
}
