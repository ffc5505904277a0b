/*
 * Reads the active network through the older NetworkInfo API of ConnectivityManager; having no
 * active network counts as not connected.
 */
package app.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.welveto.application.MainApplication

/** State of the active network. */
object NetworkUtils {
    @Suppress("DEPRECATION")
    private fun activeNetwork(): NetworkInfo? =
        (MainApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean = activeNetwork()?.isConnected == true

    /** "WIFI", "移动网络", another network's type name, or "无网络". */
    @Suppress("DEPRECATION")
    fun getNetType(): CharSequence {
        val info = activeNetwork()
        return when {
            // A missing network and a network that is not yet connected both give 无网络. Types other
            // than WiFi and mobile fall to the system's type name.
            info == null || !info.isConnected -> "无网络"
            info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
            info.type == ConnectivityManager.TYPE_MOBILE -> "移动网络"
            else -> info.typeName
        }
    }
}
