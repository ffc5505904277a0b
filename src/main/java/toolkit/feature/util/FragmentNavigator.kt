package toolkit.feature.util

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import app.util.view.DialogViews

/** Location permission gate and ad slot of the WiFi detail screen. */
object FragmentNavigator {
    /** Runs [action] once the location permission (type 3) is granted. */
    fun withPermission(activity: Activity, action: () -> Unit) =
        core.dialog.common.DialogViews.navigate(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            3
        ) { action() }

    fun showBanner(activity: Activity, container: ViewGroup) = DialogViews.showIn(activity, container)
}
