package app.widget.dialog

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot: no ad is shown. */
fun Activity.fillContainer(container: FrameLayout) = DialogViews.showIn(this, container)
