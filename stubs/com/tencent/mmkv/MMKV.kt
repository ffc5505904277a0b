// Stand-in for MMKV (served, but its native library cannot load on the JVM): the app's store is
// app.common.util.CookbookPrefs, so initialising only gives the root folder.
package com.tencent.mmkv

import android.content.Context

object MMKV {
    @JvmStatic
    fun initialize(context: Context): String = context.filesDir.absolutePath + "/mmkv"
}
