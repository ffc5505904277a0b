/*
 * Covers several care screens driven by timers and system state: a scan that ends on the finish
 * page, a cooling countdown remembered in CookbookPrefs, the battery status screen fed by battery
 * broadcasts, the write-settings permission path into the power-saving screen, and the junk-clean
 * loading wait. Rx computation time runs on a TestScheduler that tick() advances, while idle()
 * advances main-looper time. canWrite sets the app-op that the permission guide checks.
 */
package com.dralatix.ploeuejx.netcheck

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.BatteryManager.*
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.common.util.CookbookPrefs
import com.fenmelin.main.page.FinishActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

class PhoneCareTest : AppTest() {
    private val clock = TestScheduler().also { t -> RxJavaPlugins.setComputationSchedulerHandler { t } }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * Advances main-looper time, for delays posted on handlers rather than through Rx.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun tick(ms: Long) { clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS); idle() }
    private fun <T : Activity> open(c: Class<T>, i: Intent? = null) =
        (if (i == null) Robolectric.buildActivity(c) else Robolectric.buildActivity(c, i)).setup().get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid to allowed or errored.
     */
    private fun canWrite(yes: Boolean) = RuntimeEnvironment.getApplication().let {
        shadowOf(it.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
            Process.myUid(), it.packageName, if (yes) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }
    // the click helper ignores a tap within 500 ms of the clock's start
    private fun Activity.click(id: Int) { idle(1000); findViewById<View>(id).performClick() }
    private fun Activity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun coolingScanTicksOffStepsThenOpensSignalFinishPage() {
        val scan = open(CoolingScanActivity::class.java)
        // Four seconds bring the scan to 40 and complete its second step; ten seconds in total
        // open the finish page.
        tick(4000)
        assertEquals("40", scan.text(R.id.tV_scan_progress))
        assertTrue(scan.shown(R.id.iv_progress_complate_2) && !scan.shown(R.id.iv_progress_complate_3))
        tick(6000)
        val intent = scan.next()
        assertEquals(FinishActivity::class.java.name, intent.component!!.className)
        assertTrue(scan.isFinishing)
        // The finish page takes its title and message from the intent the scan sent.
        val finish = open(FinishActivity::class.java, intent)
        assertEquals("信号增强", finish.text(R.id.tv_common_title))
        assertEquals("信号增强已开启", finish.text(R.id.tv_finish_content))
    }

    @Test
    fun coolingCountdownEndsFinishedAndStoresTime() {
        val before = System.currentTimeMillis()
        val cool = open(CoolingDoneActivity::class.java)
        assertTrue(cool.shown(R.id.ll_phone_cool) && !cool.shown(R.id.ll_phone_cool_finish))
        // The countdown runs on main-looper time; after five seconds the finished panel replaces
        // it and the start time is saved.
        idle(5000)
        assertTrue(!cool.shown(R.id.ll_phone_cool) && cool.shown(R.id.ll_phone_cool_finish))
        assertTrue(CookbookPrefs.getLong("start_cooling_time") in before..System.currentTimeMillis())
    }

    @Test
    fun coolingWithinThirtyMinutesShowsFinishedAtOnce() {
        // A start stored 29 minutes ago falls within the 30-minute window, so the screen opens
        // already finished; a start 31 minutes ago begins a new countdown.
        CookbookPrefs.put("start_cooling_time", System.currentTimeMillis() - 29 * 60_000L)
        assertTrue(open(CoolingDoneActivity::class.java).shown(R.id.ll_phone_cool_finish))
        CookbookPrefs.put("start_cooling_time", System.currentTimeMillis() - 31 * 60_000L)
        assertTrue(open(CoolingDoneActivity::class.java).shown(R.id.ll_phone_cool))
    }

    /**
     * Voltage is in millivolts and temperature in tenths of a degree, so 4200 shows as 4.2V and
     * 305 as 30.5°C.
     */
    private fun battery(level: Int, health: Int, plugged: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, 100).putExtra(EXTRA_HEALTH, health)
        .putExtra(EXTRA_VOLTAGE, 4200).putExtra(EXTRA_TEMPERATURE, 305).putExtra(EXTRA_PLUGGED, plugged)

    @Test
    fun batteryScreenShowsStickyBroadcastAndCountsConnections() {
        val app = RuntimeEnvironment.getApplication()
        // Sent as sticky before the screen opens, so the screen's receiver gets this status as
        // soon as it registers.
        app.sendStickyBroadcast(battery(80, BATTERY_HEALTH_GOOD, BATTERY_PLUGGED_AC))
        val screen = open(BatteryStatusActivity::class.java)
        idle()
        assertEquals("正在充电：80%", screen.text(R.id.tv_percent))
        assertEquals("充电中", screen.text(R.id.tv_charging_way))
        assertEquals("4.2V", screen.text(R.id.tv_voltage))
        assertEquals("30.5°C", screen.text(R.id.tv_temp))
        // The connection count starts at zero and rises only on ACTION_POWER_CONNECTED, so after
        // one connect it reads 1.
        assertEquals("0次", screen.text(R.id.tv_charging_count))
        // Unplugging switches the label to discharging while the level stays at 80.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        assertEquals("正在放电：80%", screen.text(R.id.tv_percent))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        app.sendStickyBroadcast(battery(81, BATTERY_HEALTH_GOOD, BATTERY_PLUGGED_USB))
        idle()
        assertEquals("1次", screen.text(R.id.tv_charging_count))
        assertEquals("正在充电：81%", screen.text(R.id.tv_percent))
    }

    @Test
    fun healthLabels() {
        val app = RuntimeEnvironment.getApplication()
        val screen = open(BatteryStatusActivity::class.java)
        for ((i, pair) in listOf(BATTERY_HEALTH_GOOD to "优秀", BATTERY_HEALTH_COLD to "良好",
                BATTERY_HEALTH_OVERHEAT to "较差").withIndex()) {
            // The level changes on each pass, and plugged 0 means no charger; both health views
            // must show the same label.
            app.sendStickyBroadcast(battery(50 + i, pair.first, 0))
            idle()
            assertEquals(pair.second, screen.text(R.id.tv_health))
            assertEquals(pair.second, screen.text(R.id.tv_healthy_state))
        }
    }

    @Test
    fun powerSavingAsksPermissionWritesSettingsThenShowsBattery() {
        canWrite(false)
        val guide = open(PermissionGuideActivity::class.java)
        // After another second of idling, the permission dialog's confirm button is tapped.
        guide.click(R.id.tv_jiance)
        idle(1000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val ask = guide.next()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.action)
        canWrite(true)
        // The result code is a cancel, yet the guide moves on: it decides by checking the
        // permission again, which is now allowed.
        shadowOf(guide).receiveResult(ask, Activity.RESULT_CANCELED, null)
        val close = guide.next()
        assertEquals(CloseFeaturesActivity::class.java.name, close.component!!.className)
        assertTrue(guide.isFinishing)

        val features = open(CloseFeaturesActivity::class.java, close)
        // After 4.8 seconds of scheduler time, the settings are written (15 s screen timeout,
        // manual brightness at 63, auto-rotate off) and the battery screen opens.
        tick(4800)
        val resolver = features.contentResolver
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT))
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
            Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertEquals(63, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION))
        assertEquals(BatteryStatusActivity::class.java.name, features.next().component!!.className)
    }

    @Test
    fun permissionBranches() {
        // refused on the system screen
        canWrite(false)
        var guide = open(PermissionGuideActivity::class.java)
        guide.click(R.id.tv_jiance)
        idle(1000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // RESULT_OK without the permission still ends in the refusal toast and no next screen.
        shadowOf(guide).receiveResult(guide.next(), Activity.RESULT_OK, null)
        assertEquals("此功能需要开启权限才可使用", ShadowToast.getTextOfLatestToast())
        assertNull(guide.next())
        // isRefuse: a toast and no dialog
        CookbookPrefs.put("isRefuse", true)
        guide = open(PermissionGuideActivity::class.java)
        // Captured before the tap, so the check below shows that no new dialog appeared.
        val dialog = ShadowDialog.getLatestDialog()
        guide.click(R.id.tv_jiance)
        assertEquals("请到设置-应用-权限管理中开启修改系统设置权限", ShadowToast.getTextOfLatestToast())
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertNull(guide.next())
        // already granted: straight on
        canWrite(true)
        guide = open(PermissionGuideActivity::class.java)
        guide.click(R.id.tv_jiance)
        // With the permission already granted, the tap goes straight to the power-saving screen.
        assertEquals(CloseFeaturesActivity::class.java.name, guide.next().component!!.className)
    }

    @Test
    fun junkCleanOpensResultAndBackDuringLoadingLeavesWithoutIt() {
        val loading = open(WasteLoadingActivity::class.java)
        // Four seconds of scheduler time end the wait and open the result page.
        tick(4000)
        assertEquals(SimpleAdActivity::class.java.name, loading.next().component!!.className)
        assertTrue(loading.isFinishing)
        // leaving the app during the wait and coming back starts the wait again
        val back = Robolectric.buildActivity(WasteLoadingActivity::class.java).setup().pause().resume().get()
        tick(4000)
        assertEquals(SimpleAdActivity::class.java.name, back.next().component!!.className)

        val left = open(WasteLoadingActivity::class.java)
        // Pressing back during the wait finishes the screen, and no result page is started.
        left.onBackPressed()
        tick(4000)
        assertTrue(left.isFinishing)
        assertNull(left.next())
    }
}
