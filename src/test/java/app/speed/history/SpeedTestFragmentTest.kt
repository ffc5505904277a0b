/*
 * Drives the speed test on the main activity against the stub speed server. It checks the record
 * saved to SpeedHistoryStore, how that record shows in the history list and the result page,
 * cancellation by a second tap, and the history cap. The server is stopped after each test.
 */
package app.speed.history

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stub.server.SpeedStubServer
import com.dralatix.ploeuejx.netcheck.MainFragmentActivity
import com.feature.history.ui.SpeedHistoryActivity
import com.fenmelin.main.speedtest.SpeedResultActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SpeedTestFragmentTest : AppTest() {
    @After
    fun stopServer() = SpeedStubServer.stop()

    /**
     * Lets real time pass for work off the main thread, then runs the main looper for the same
     * span.
     */
    private fun idle(ms: Long) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** ClickHelper ignores a tap within 500 ms of the last one (and of clock start). */
    private fun tap(host: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        host.findViewById<View>(id).performClick()
    }

    @Test
    fun runSavesRecordShownInHistory() {
        SpeedStubServer.start()
        val host = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        tap(host, R.id.tv_start)
        // Polls up to 200 times at 50 ms each, about 10 s, until a record appears. single() then
        // fails if none or more than one was saved.
        for (i in 0 until 200) if (SpeedHistoryStore.getHistory().isEmpty()) idle(50)
        val record = SpeedHistoryStore.getHistory().single()
        assertTrue(record.upSpeed.toFloat() > 0f)
        // The download speed must have exactly two decimals and lie from 0.5 to 10. The value is
        // the failure message.
        assertTrue(record.downSpeed, Regex("\\d+\\.\\d\\d").matches(record.downSpeed) && record.downSpeed.toFloat() in 0.5f..10f)
        assertEquals(host.findViewById<TextView>(R.id.tv_nds).text.toString(), record.nds)

        tap(host, R.id.iv_history)
        // The history screen is built from the intent the host started. Its first row's click then
        // opens the result page through the intent the list started.
        val list = Robolectric.buildActivity(SpeedHistoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        list.findViewById<RecyclerView>(R.id.h3_history_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = Robolectric.buildActivity(SpeedResultActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals(record.upSpeed, page.findViewById<TextView>(R.id.tv_up_speed).text.toString())
        assertEquals(record.createTime, page.findViewById<TextView>(R.id.tv_create_time).text.toString())
    }

    @Test
    fun secondTapCancels() {
        SpeedStubServer.start()
        val host = Robolectric.buildActivity(MainFragmentActivity::class.java).setup().get()
        val button = host.findViewById<ImageView>(R.id.tv_start)
        tap(host, R.id.tv_start)
        // While a test runs, the button shows the star drawable. The second tap restores the start
        // drawable.
        assertEquals(R.mipmap.ic_litter_cule_star, shadowOf(button.drawable).createdFromResId)
        tap(host, R.id.tv_start)
        assertEquals(R.mipmap.ic_litter_cule_start, shadowOf(button.drawable).createdFromResId)
        // About 3 s of real and looper time (30 × 100 ms) pass, showing that a cancelled run saves
        // nothing.
        for (i in 0 until 30) idle(100)
        assertTrue(SpeedHistoryStore.getHistory().isEmpty())
    }

    @Test
    fun historyKeepsNewestTwenty() {
        // After 21 records with nds 1 to 21, the store keeps 20 newest first: 21 down to 2, with
        // record 1 dropped.
        for (i in 1..21) SpeedHistoryStore.addRecord(SpeedRecord().apply { nds = "$i" })
        assertEquals((21 downTo 2).map { "$it" }, SpeedHistoryStore.getHistory().map { it.nds })
    }
}
