/*
 * Lets callers that pass a listener interface bind clicks through the app's click helper.
 */
package core.util.common

import android.view.View

object ClickHelper {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun bind(view: View, listener: OnEventClickListener) = app.common.util.ClickHelper.onClick(view) { listener.onEventClick() }
}
