package app.ads.banner

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot: no ad is shown. */
fun Activity.loadBanner(container: FrameLayout) = DialogViews.showIn(this, container)
