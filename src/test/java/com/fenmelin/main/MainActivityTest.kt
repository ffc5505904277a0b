/*
 * Checks the main screen's bottom tabs, its press-back-twice exit and the screens its home list
 * opens. JUnit makes a new test instance per test, so each test gets a fresh MainActivity. pages
 * reads the fragments currently attached to the content container. Switching tabs is expected to
 * hide and show kept fragments rather than replace them.
 */
package com.fenmelin.main

import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import app.ui.fragment.ThirdTabFragment
import app.ui.main.cookbook.CookbookFragment
import app.ui.tabs.first.FirstTabFragment
import app.ui.tabs.fourth.FourthTabFragment
import com.dralatix.ploeuejx.netcheck.WifiDetailActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    private val main = buildActivity(MainActivity::class.java).setup().get()
    private val pages get() = main.supportFragmentManager.fragments.filter { it.id == R.id.content }

    @Test
    fun tabsSwitchAndKeepTheirPages() {
        // The first tab comes last, so returning to it is checked after the others have been
        // shown.
        val tabs = listOf(R.id.ll_two to CookbookFragment::class.java, R.id.ll_three to ThirdTabFragment::class.java,
            R.id.ll_four to FourthTabFragment::class.java, R.id.ll_one to FirstTabFragment::class.java)
        val seen = mutableMapOf<Int, Any>()
        // The second pass must find the very instance recorded in the first, so each page is
        // created once and afterwards only hidden or shown.
        repeat(2) {
            for ((tab, page) in tabs) {
                main.findViewById<View>(tab).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val shown = pages.single { !it.isHidden }
                assertEquals(page, shown.javaClass)
                assertSame(seen.getOrPut(tab) { shown }, shown)
                assertTrue(main.findViewById<View>(tab).isSelected)
            }
        }
        // Two passes over four tabs still leave four fragments, so no page was added twice.
        assertEquals(4, pages.size)
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // No looper time passes between the two presses, so the second lands inside the exit
        // window.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeEntriesOpenTheirScreens() {
        val n = "com.dralatix.ploeuejx.netcheck."
        val screens = listOf("${n}NetworkCheckActivity", "com.fenmelin.main.speedtest.SpeedTestActivity",
            "${n}MainFragmentActivity", "${n}WifiDetailActivity", "${n}CoolingScanActivity", "${n}CoolingDoneActivity",
            "${n}BatteryStatusActivity", "${n}PermissionGuideActivity", "${n}WasteLoadingActivity",
            "${n}PasswordListActivity", "com.dralatix.ploeuejx.mortgage.MortgageCalcActivity",
            "com.dralatix.ploeuejx.tax.TaxCalcActivity", "com.app.ui.picture.ChoosePictureActivity",
            "com.fenmelin.main.page.QrScanActivity", "app.speed.image.WardrobeActivity")
        val list = main.findViewById<ListView>(R.id.h1_home_list)
        // The list must hold one entry per screen in this exact order, since item i is expected to
        // open screens[i].
        assertEquals(screens.size, list.adapter.count)
        // Clears any Wi-Fi set by an earlier run, so the check at the end sees only what the Wi-Fi
        // entry sets.
        WifiDetailActivity.currentWifi = null
        // not connected: the page gets the strongest network in range, to join
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setScanResults(listOf(
            ShadowScanResult.newInstance("Far", "bb", "[ESS]", -95, 2412), ShadowScanResult.newInstance("Cafe", "aa", "[WPA2-PSK]", -80, 2437)))
        screens.forEachIndexed { i, screen ->
            list.performItemClick(null, i, 0)
            assertEquals(screen, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // The stronger network wins: -80 dBm beats -95 dBm. Its capability string is kept as the
        // encryption type, and it is marked not connected.
        WifiDetailActivity.currentWifi!!.run { assertEquals(listOf("Cafe", false, "[WPA2-PSK]"), listOf(ssid, isConnected, encryptionType)) }
    }
}
