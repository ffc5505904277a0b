package app.ui.helper

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot and ad gate: no ad is shown, the gate runs its action at once. */
fun Activity.replaceFragment(container: FrameLayout) = DialogViews.showIn(this, container)

fun Activity.buildRecord(action: () -> Unit) = DialogViews.showAction(this, action)
