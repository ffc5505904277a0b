/*
 * Reads only Settings.Secure.ANDROID_ID through the application context, returning an empty string
 * when it is null.
 */
package com.common.util

import android.annotation.SuppressLint
import android.provider.Settings
import com.welveto.application.MainApplication

object CookbookFragment {
    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String =
        Settings.Secure.getString(MainApplication.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
