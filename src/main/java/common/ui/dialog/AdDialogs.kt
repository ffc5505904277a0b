package common.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot and ad gate: no ad is shown, the gate runs its action at once. */
fun Activity.showFragment(container: FrameLayout) = DialogViews.showIn(this, container)

fun Activity.showInterstitial(onDone: () -> Unit) = DialogViews.showAction(this, onDone)
