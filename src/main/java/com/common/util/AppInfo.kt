/*
 * Reads versionName through the application context and turns a null name into an empty string.
 */
package com.common.util

import com.welveto.application.MainApplication

object AppInfo {
    /** The installed app's version name. */
    fun getVersionName(): String {
        val context = MainApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
