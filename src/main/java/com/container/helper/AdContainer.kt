package com.container.helper

import android.app.Activity
import android.widget.FrameLayout
import app.util.view.DialogViews

/** Ad slot: no ad is shown. */
fun Activity.attachView(container: FrameLayout) = DialogViews.showIn(this, container)
