/*
 * Binds a one-method listener object to a view through app.common.util.ClickHelper.onClick.
 */
package common.util.tools

import android.view.View

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: OnClickListener) = app.common.util.ClickHelper.onClick(view) { listener.onClick() }
}
