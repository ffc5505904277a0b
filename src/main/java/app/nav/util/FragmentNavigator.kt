package app.nav.util

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot and ad gate of the password screens. */
object FragmentNavigator {
    fun showAd(activity: Activity, container: FrameLayout) = DialogViews.showIn(activity, container)
    fun showAdThen(activity: Activity, action: () -> Unit) = DialogViews.showAction(activity, action)
}
