package com.dralatix.ploeuejx.tax

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** The city list of the picker: a ListView whose fast-scroll thumb the picker turns on. */
class FastScrollListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
