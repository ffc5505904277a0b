package app.util.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.util.ClickHelper

/**
 * Ad slots and ad gates. No ad SDK is part of the app: a slot stays empty and a gate runs its
 * continuation at once, so every flow goes on. The other ad helper names of the tree hand on here.
 */
object DialogViews {
    /** Fills an ad slot: there is no ad, so the slot is left empty. */
    fun showIn(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
    }

    /** Runs [action] after the (absent) ad. */
    fun showAction(activity: Activity, action: () -> Unit) = action()

    fun attachToContainer(activity: Activity, container: FrameLayout) = showIn(activity, container)
    fun attachTo(activity: Activity, container: FrameLayout) = showIn(activity, container)
    fun showBannerAd(activity: Activity, container: FrameLayout) = showIn(activity, container)
    fun showAd(activity: Activity, container: FrameLayout, type: Int) = showIn(activity, container)
    fun show(activity: Activity, action: () -> Unit) = showAction(activity, action)
    fun showOnFinish(activity: Activity, action: () -> Unit) = showAction(activity, action)
    fun runAfterAd(activity: Activity, action: () -> Unit) = showAction(activity, action)
    fun runAfterAdOnce(activity: Activity, action: () -> Unit) = showAction(activity, action)

    fun setOnClick(view: View, action: () -> Unit) = ClickHelper.onClick(view, action)
    fun View.setOnClickAction(action: () -> Unit) = ClickHelper.onClick(this, action)
}

/** Loads the ad of a dialog's slot. */
fun Activity.loadIntoContainer(container: FrameLayout) = DialogViews.showIn(this, container)
