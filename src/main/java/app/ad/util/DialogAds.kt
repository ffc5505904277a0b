package app.ad.util

import android.app.Activity
import app.util.view.DialogViews

/** Ad gate: runs [onDone] at once. */
fun showDialogAds(activity: Activity, onDone: () -> Unit) = DialogViews.showAction(activity, onDone)
