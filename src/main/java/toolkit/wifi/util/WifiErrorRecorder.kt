package toolkit.wifi.util

/** Keeps the networks whose authentication failed: ssid to the password tried and whether it failed. */
class WifiErrorRecorder {
    private val records = HashMap<String?, Pair<String?, Boolean>>()

    fun record(ssid: String?, password: String?, failed: Boolean) {
        records[ssid] = password to failed
    }

    fun hasError(ssid: String?): Boolean = records[ssid]?.second == true

    companion object {
        val instance: WifiErrorRecorder by lazy { WifiErrorRecorder() }
    }
}
