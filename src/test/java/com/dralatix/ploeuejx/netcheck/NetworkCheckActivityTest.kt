/*
 * Tests the network-check screen and the Wi-Fi detail screen against a shadowed Wi-Fi manager. The
 * detection steps are timed on the Rx computation scheduler. @Before swaps that scheduler for a
 * TestScheduler so tick() moves time by hand, and @After restores it. The detail screen reads the
 * shared currentWifi and callback, which the tests set before building it, and it reacts to
 * supplicant and network-state broadcasts sent through the application.
 */
package com.dralatix.ploeuejx.netcheck

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.net.DhcpInfo
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import com.wifiscan.bean.WifiItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import toolkit.wifi.util.Callback
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

class NetworkCheckActivityTest : AppTest() {
    /**
     * The scheduler handler returns this one instance for every computation scheduler until reset,
     * so tick() controls all detection timers.
     */
    private val ticks = TestScheduler()
    private val main get() = shadowOf(Looper.getMainLooper())
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun wifi() {
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        val wm = app.getSystemService(WifiManager::class.java)
        val info = ShadowWifiInfo.newInstance()
        // last octet above 127: the packed Int is negative
        shadowOf(info).apply { setInetAddress(InetAddress.getByName("192.168.1.200")); setBSSID("aa:bb:cc:dd:ee:ff"); setSSID("Home"); setLinkSpeed(72) }
        shadowOf(wm).setConnectionInfo(info)
        // The mask is also packed low byte first, so 0x00ffffff reads as 255.255.255.0.
        shadowOf(wm).setDhcpInfo(DhcpInfo().apply { netmask = 0x00ffffff })
    }

    @After
    fun rx() = RxJavaPlugins.reset()

    // taps are half a second apart at least, or the click binding drops them
    private fun Activity.tap(id: Int) { main.idleFor(Duration.ofSeconds(1)); findViewById<View>(id).performClick(); main.idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Advances Rx time, then idles the main looper so results observed there reach the views.
     */
    private fun tick(s: Long) { ticks.advanceTimeBy(s, TimeUnit.SECONDS); main.idle() }

    @Test
    fun detectionRunsItsStepsAndRunsAgain() {
        val a = Robolectric.buildActivity(NetworkCheckActivity::class.java).setup().get()
        assertEquals(listOf("192.168.1.200", "aa:bb:cc:dd:ee:ff", "255.255.255.0"),
            listOf(R.id.tv_ip_address, R.id.tv_mac_address, R.id.tv_netmask).map { a.text(it) })
        // Starting shows the first step's spinner and the running animation.
        a.tap(R.id.tv_start)
        assertTrue(a.shown(R.id.progressbar_1) && a.shown(R.id.lav_wlzd))
        // A second start while running only shows a toast saying detection is under way.
        a.tap(R.id.tv_start)
        assertEquals("正在检测中...", ShadowToast.getTextOfLatestToast())
        // Each step takes two seconds of scheduler time, so three ticks complete the three steps
        // in turn.
        tick(2)
        assertTrue(a.shown(R.id.iv_progress_complate_1) && !a.shown(R.id.iv_progress_complate_2))
        tick(2)
        assertTrue(a.shown(R.id.iv_progress_complate_2) && !a.shown(R.id.iv_progress_complate_3))
        tick(2)
        assertTrue(a.shown(R.id.iv_progress_complate_3) && !a.shown(R.id.progressbar_3) && a.shown(R.id.iv_wlzd))
        // When all steps are done, the start button shows the check-again icon.
        assertEquals(R.mipmap.ic_check_again, shadowOf(a.findViewById<ImageView>(R.id.tv_start).drawable).createdFromResId)
        // Clearing recorded toasts lets the restart below be shown to raise no toast.
        ShadowToast.reset()
        a.tap(R.id.tv_start)
        assertTrue(a.shown(R.id.progressbar_1) && ShadowToast.getLatestToast() == null)
        // Leaving mid-run stops the steps: six seconds later the first step is still not complete.
        a.onBackPressed()
        tick(6)
        assertFalse(a.shown(R.id.iv_progress_complate_1))
    }

    /**
     * currentWifi is set before setup() so onCreate can read it; the Home item has 80% strength
     * and WPA2.
     */
    private fun open(connected: Boolean) = Robolectric.buildActivity(WifiDetailActivity::class.java)
        .also { WifiDetailActivity.currentWifi = WifiItem("Home", null, connected, 80, "WPA2") }.setup()

    @Test
    fun wifiDetailShowsConnectionAndOpensSettings() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val a = open(true).get()
        // The 72 link speed and the IP come from the shadowed WifiInfo, and a connected item
        // offers to disconnect.
        assertEquals(listOf("Home", "80%", "WPA2", "72Mbps", "192.168.1.200", "断开连接"),
            listOf(R.id.tv_wifi_name, R.id.tv_wifi_strength, R.id.tv_wifi_encryption_type, R.id.tv_wifi_most_speed,
                R.id.tv_wifi_ip, R.id.tv_connect_or_disconnect).map { a.text(it) })
        a.tap(R.id.tv_connect_or_disconnect)
        // Disconnecting is handed to the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }

    private fun send(i: Intent) { app.sendBroadcast(i); main.idle() }
    /**
     * Network type 1 is Wi-Fi; the available and connected flags are true for every state sent, so
     * only the detailed state differs between broadcasts.
     */
    private fun state(s: DetailedState) = Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(s, 1, 0, true, true))

    @Test
    fun receiverHandlesWrongPasswordConnectAndDisconnect() {
        val said = mutableListOf<String>()
        // Records every status the detail screen reports.
        WifiDetailActivity.callback = object : Callback { override fun onStatus(status: String) { said += status } }
        val c = open(false)
        val authError = Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING)
        // The first authentication error shows a wrong-password toast and sets the button back to
        // connecting.
        send(authError)
        assertEquals(listOf("密码错误", "立即连接"), listOf(ShadowToast.getTextOfLatestToast(), c.get().text(R.id.tv_connect_or_disconnect)))
        // a second failure on the same network: its wrong record is to be cleared in the settings
        send(authError)
        assertEquals("清除错误的WiFi记录", c.get().text(R.id.tv_connect_or_disconnect))
        assertFalse(c.get().isFinishing)
        // A connected state finishes a screen opened for a network that was not connected.
        send(state(DetailedState.CONNECTED))
        assertTrue(c.get().isFinishing)
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        c.pause().stop().destroy()
        val d = open(true)
        // A connected state for a network already shown as connected leaves the screen open.
        send(state(DetailedState.CONNECTED))
        assertFalse(d.get().isFinishing)
        send(state(DetailedState.DISCONNECTED))
        assertTrue(d.get().isFinishing)
        // The callback heard the first screen's connect and the second screen's disconnect, but
        // not the repeated connect.
        assertEquals(listOf("CONNECTED", "DISCONNECTED"), said)
    }
}
