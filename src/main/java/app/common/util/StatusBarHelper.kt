/*
 * Two operations sit behind many names. fitStatusBar grows a view's top padding by the status-bar
 * height that ImmersionBar reports, and setLightStatusBar switches the status-bar icons between
 * dark and light. Each alias forwards its arguments unchanged, and setup picks dark icons.
 */
package app.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status-bar helper: keeps a top bar below the status bar and sets the status-bar icon colour.
 */
object StatusBarHelper {
    val instance: StatusBarHelper get() = this

    /** Pads [view] by the status-bar height so its content sits below the bar. */
    fun fitStatusBar(activity: Activity, view: View) {
        // Adds to the current top padding rather than setting it, so each call on the same view
        // adds the height once more.
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }
    /** Dark status-bar icons when [dark] is true. */
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        // init applies the settings to the activity's window; without it the dark-font choice has
        // no effect.
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
    fun apply(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyTo(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyTopInset(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyInsets(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyInsetTop(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyStatusBarPadding(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun addStatusBarPadding(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun fitTitleBar(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun addTop(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun setLightMode(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    fun setDarkMode(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    fun setDarkFont(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    fun setStatusBarStyle(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    /**
     * Changes only the icon colour, like the other forwarders.
     */
    fun setFullScreen(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)
    /**
     * Passes true, giving dark icons.
     */
    fun setup(activity: Activity) = setLightStatusBar(activity, true)
}
