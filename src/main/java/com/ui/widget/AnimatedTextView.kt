package com.ui.widget

import android.content.Context
import android.util.AttributeSet

/** The counting text view of com.netspeed.widget under this package's name (used in layouts). */
class AnimatedTextView(context: Context, attrs: AttributeSet?) : com.netspeed.widget.AnimatedTextView(context, attrs)
