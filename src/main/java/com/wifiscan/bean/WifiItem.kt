package com.wifiscan.bean

/** One WiFi network as the WiFi screens show it. */
class WifiItem(
    var ssid: String? = null,
    var password: String? = null,
    var isConnected: Boolean = false,
    var strength: Int = 0,
    var encryptionType: CharSequence? = null
)
