package common.ad.loader

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot: no ad is shown. */
fun Activity.loadAd(container: FrameLayout) = DialogViews.showIn(this, container)
