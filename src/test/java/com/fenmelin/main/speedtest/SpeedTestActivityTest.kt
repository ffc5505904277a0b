/*
 * Runs the speed test against SpeedStubServer and checks three things: the result screen, the
 * five-minute reuse of a recent result and the speed-to-bandwidth table. A run stores its speed in
 * SpeedTestStore and its finish time under net_time. The result page reads the speed back from the
 * store, and a new SpeedTestActivity reads net_time to decide whether to test again. stopServer
 * runs after every test, including tests that never start the server.
 */
package com.fenmelin.main.speedtest

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.common.util.CookbookPrefs
import app.net.speed.SpeedTestStore
import app.speed.core.SizeFormatter
import app.stub.server.SpeedStubServer
import com.dralatix.ploeuejx.netcheck.SpeedTestResultActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

class SpeedTestActivityTest : AppTest() {
    @After
    fun stopServer() = SpeedStubServer.stop()

    @Test
    fun runOpensResultWithTier() {
        SpeedStubServer.start()
        val test = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        var next: Intent? = null
        // The transfer runs off the main thread, so the loop both sleeps in real time and advances
        // the looper. It gives up after 200 rounds, about ten seconds of sleeping, which leaves
        // next null and fails the assertion below.
        for (i in 0 until 200) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(test).nextStartedActivity ?: continue
            break
        }
        assertEquals(SpeedTestResultActivity::class.java.name, next!!.component!!.className)
        assertTrue(test.isFinishing)
        assertEquals(SizeFormatter.formatDouble(test.currentRecord.deviceValue / 1024.0), test.findViewById<TextView>(R.id.tv_down_speed).text)
        assertTrue(Date().time - CookbookPrefs.getLong("net_time") < 60_000)

        val speed = SpeedTestStore.current().getSpeed()
        assertTrue(speed in 0.5f..10f) // the stub serves at about 4 MB/s
        val result = Robolectric.buildActivity(SpeedTestResultActivity::class.java, next).setup().get()
        assertEquals("网络测速", result.findViewById<TextView>(R.id.tv_common_title).text)
        assertEquals("${speed}MB/S", result.findViewById<TextView>(R.id.tv_finish_context).text)
        // A speed near 4 MB/s falls in the 50 tier of the table in bandwidthTiers.
        assertEquals("相当于50MB带宽", result.findViewById<TextView>(R.id.tv_style_ok).text)
    }

    @Test
    fun fiveMinuteRule() {
        // Four minutes ago is inside the window, so the stored result is shown again at once. Six
        // minutes ago is outside it, so a new test starts and nothing is launched.
        CookbookPrefs.put("net_time", Date().time - 4 * 60_000)
        val again = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        assertEquals(SpeedTestResultActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)

        CookbookPrefs.put("net_time", Date().time - 6 * 60_000)
        val fresh = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        assertNull(shadowOf(fresh).nextStartedActivity)
    }

    @Test
    fun bandwidthTiers() {
        // Created without setup, so no lifecycle callbacks run. calcBandwidth is called straight
        // after each speed is stored.
        val page = Robolectric.buildActivity(SpeedTestResultActivity::class.java).get()
        // Boundaries take the higher tier: 10 gives 100 and 50 gives 500. 15 and 70 stay in the
        // tier below the next step.
        val tiers = listOf(0f to 0, 5f to 50, 10f to 100, 15f to 100, 30f to 200, 50f to 500, 70f to 500, 120f to 1000, 150f to 1000)
        for ((speed, tier) in tiers) {
            SpeedTestStore.current().updateSpeed(speed)
            assertEquals("$speed MB/S", tier, page.calcBandwidth())
        }
    }
}
