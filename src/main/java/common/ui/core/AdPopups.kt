package common.ui.core

import android.app.Activity
import android.view.ViewGroup
import app.util.view.DialogViews

/** Ad slot and popup gates: no ad is shown, the gates run their action at once. */
fun Activity.fillContainer(container: ViewGroup) = DialogViews.showIn(this, container)

fun Activity.runAfterPopup(action: () -> Unit) = DialogViews.showAction(this, action)

fun Activity.showPopup(action: () -> Unit) = DialogViews.showAction(this, action)
