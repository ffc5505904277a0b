/*
 * Runs a ClickAction subclass's execute on taps, through app.common.util.ClickHelper.onClick.
 */
package com.common.util

import android.view.View

object ClickHelper {
    abstract class ClickAction {
        abstract fun execute()
    }

    fun setClickAction(view: View, action: ClickAction) = app.common.util.ClickHelper.onClick(view) { action.execute() }
}
