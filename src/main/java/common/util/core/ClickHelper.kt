/*
 * Passes a view and a lambda straight on to app.common.util.ClickHelper.onClick.
 */
package common.util.core

import android.view.View

object ClickHelper {
    fun setOnSingleClickListener(view: View, action: () -> Unit) = app.common.util.ClickHelper.onClick(view, action)
}
