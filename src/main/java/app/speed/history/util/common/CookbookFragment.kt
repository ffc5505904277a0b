package app.speed.history.util.common

import android.content.Context
import android.net.wifi.WifiManager
import com.welveto.application.MainApplication
import toolkit.wifi.util.IpUtils

/** Network facts of the current WiFi connection. */
object CookbookFragment {
    /** The netmask the WiFi's DHCP lease gave, in dotted form. */
    fun netmask(): String? {
        val wifiManager = MainApplication.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val dhcpInfo = wifiManager.dhcpInfo ?: return null
        return IpUtils.intToIp(dhcpInfo.netmask)
    }
}
