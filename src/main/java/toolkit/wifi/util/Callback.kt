package toolkit.wifi.util

/** Told of the WiFi detail screen's connection changes ("CONNECTED", "DISCONNECTED"). */
interface Callback {
    fun onStatus(status: String)
}
