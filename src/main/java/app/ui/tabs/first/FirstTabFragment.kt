/*
 * Lists the tool screens by title in a plain ListView and starts the chosen activity. A single
 * entries list supplies both the labels and the click targets, so its order is the order on
 * screen. Before WifiDetailActivity opens, the fragment reads the Wi-Fi state from WifiManager and
 * hands it over through a static field on that activity.
 */
package app.ui.tabs.first

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.speed.image.WardrobeActivity
import com.app.ui.picture.ChoosePictureActivity
import app.common.util.StatusBarHelper
import com.dralatix.ploeuejx.mortgage.MortgageCalcActivity
import com.dralatix.ploeuejx.netcheck.BatteryStatusActivity
import com.dralatix.ploeuejx.netcheck.CoolingDoneActivity
import com.dralatix.ploeuejx.netcheck.CoolingScanActivity
import com.dralatix.ploeuejx.netcheck.MainFragmentActivity
import com.dralatix.ploeuejx.netcheck.NetworkCheckActivity
import com.dralatix.ploeuejx.netcheck.PasswordListActivity
import com.dralatix.ploeuejx.netcheck.PermissionGuideActivity
import com.dralatix.ploeuejx.netcheck.WasteLoadingActivity
import com.dralatix.ploeuejx.netcheck.WifiDetailActivity
import com.dralatix.ploeuejx.tax.TaxCalcActivity
import com.fenmelin.main.page.QrScanActivity
import com.fenmelin.main.speedtest.SpeedTestActivity
import com.mh.battery.xylc.R
import com.wifiscan.bean.WifiItem
/** Home tab: one entry per tool screen. */
class FirstTabFragment : Fragment(R.layout.h1_fragment_home) {

    /**
     * Each pair is a row label and the activity it opens; adding a pair adds a row with no other
     * change.
     */
    private val entries: List<Pair<String, Class<out Activity>>> = listOf(
        "网络安全检测" to NetworkCheckActivity::class.java,
        "网络测速" to SpeedTestActivity::class.java,
        "测速（含历史记录）" to MainFragmentActivity::class.java,
        "WiFi 详情" to WifiDetailActivity::class.java,
        "手机降温扫描" to CoolingScanActivity::class.java,
        "手机降温" to CoolingDoneActivity::class.java,
        "电池状态" to BatteryStatusActivity::class.java,
        "省电优化" to PermissionGuideActivity::class.java,
        "垃圾清理" to WasteLoadingActivity::class.java,
        "WiFi 密码本" to PasswordListActivity::class.java,
        "房贷计算器" to MortgageCalcActivity::class.java,
        "个税计算器" to TaxCalcActivity::class.java,
        "图片选择" to ChoosePictureActivity::class.java,
        "扫一扫" to QrScanActivity::class.java,
        "衣橱" to WardrobeActivity::class.java
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StatusBarHelper.fitStatusBar(requireActivity(), view.findViewById(R.id.h1_home_title))
        val list = view.findViewById<ListView>(R.id.h1_home_list)
        // The adapter gets only the labels. map keeps their order, so the clicked position indexes
        // straight back into entries.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, entries.map { it.first })
        list.setOnItemClickListener { _, _, position, _ ->
            val target = entries[position].second
            if (target == WifiDetailActivity::class.java) {
                // The field is set before startActivity, so the detail screen can read it once it
                // is created.
                WifiDetailActivity.currentWifi = currentWifi()
            }
            startActivity(Intent(requireContext(), target))
        }
    }

    /** The network the device is connected to now; with none, the strongest one in range, to join. */
    @SuppressLint("MissingPermission")
    private fun currentWifi(): WifiItem {
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // A networkId of -1 means no connected network. In that case the scan result with the
        // highest level is returned, marked not connected; for example, -40 dBm beats -70. With a
        // null or empty scan list, the code falls through to the connection info.
        if (info.networkId == -1) wifiManager.scanResults?.maxByOrNull { it.level }?.let {
            return WifiItem(it.SSID, null, false, WifiManager.calculateSignalLevel(it.level, 101), it.capabilities)
        }
        // The connection info wraps the SSID in double quotes. They are stripped so the SSID can
        // match ScanResult.SSID and supply the encryption.
        val ssid = info.ssid?.removeSurrounding("\"")
        val encryption = wifiManager.scanResults?.firstOrNull { it.SSID == ssid }?.capabilities
        // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100.
        return WifiItem(ssid, null, info.networkId != -1, WifiManager.calculateSignalLevel(info.rssi, 101), encryption)
    }
}
