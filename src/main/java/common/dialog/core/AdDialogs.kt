package common.dialog.core

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot; the login and check gates have no service behind them and pass. */
fun Activity.showFragment(container: FrameLayout) = DialogViews.showIn(this, container)

fun Activity.checkLogin(action: () -> Unit) = DialogViews.showAction(this, action)

fun Activity.runAfterCheck(action: () -> Unit) = DialogViews.showAction(this, action)
