package toolkit.wifi.util

import android.content.Context
import android.net.wifi.WifiManager
import com.welveto.application.MainApplication

object IpUtils {
    /** SSID of the current WiFi connection as WifiInfo gives it (quoted when it is text). */
    fun currentSsid(): String {
        val wifiManager = MainApplication.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo?.ssid ?: ""
    }

    /** Dotted form of an IPv4 address packed as WifiInfo does it, first octet in the lowest byte. */
    fun intToIp(ip: Int): String =
        "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip ushr 24}"
}
