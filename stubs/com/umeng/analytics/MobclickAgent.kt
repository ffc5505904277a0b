// Stand-in for Umeng analytics (analytics service, not served): records the events only.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    /** Event ids recorded, in order. */
    @JvmStatic
    val events = mutableListOf<String>()

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {}

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        events.add(eventId)
    }
}
