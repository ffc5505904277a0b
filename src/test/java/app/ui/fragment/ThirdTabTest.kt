/*
 * Tests the third-tab page inside ThirdTabHostActivity in two parts. The first picks a star sign
 * through StarPickActivity and its confirm dialog, and the page shows the stored choice. The
 * second shows that the ad entry makes the ad slot visible.
 */
package app.ui.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.CookbookPrefs
import com.fenmelin.main.starpick.StarPickActivity
import com.fenmelin.main.starpick.ThirdTabHostActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class ThirdTabTest : AppTest() {
    private fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Created lazily so page() and the test body share one controller. Only page() calls setup.
     */
    private val host by lazy { Robolectric.buildActivity(ThirdTabHostActivity::class.java) }

    private fun page(): View = host.setup().get().supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

    @Test
    fun starPickStoresThePositionAndTheTabShowsIt() {
        val page = page()
        val star = page.findViewById<TextView>(R.id.h2_tv_star)
        assertEquals("点击选择你的星座", star.text)
        tap(page.findViewById(R.id.h2_star_pick))
        val started = shadowOf(host.get()).nextStartedActivityForResult
        assertEquals(StarPickActivity::class.java.name, started.intent.component!!.className)

        val pick = Robolectric.buildActivity(StarPickActivity::class.java, started.intent).setup().get()
        val grid = pick.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(12, grid.adapter!!.itemCount)
        // A cell tap opens a dialog; cancel stores nothing and keeps the picker open.
        tap(grid.getChildAt(2))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel))
        assertEquals(0, CookbookPrefs.getInt("star_position"))
        assertFalse(pick.isFinishing)
        tap(grid.getChildAt(2))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure))
        // Confirming the third cell (index 2) stores 3, so the stored position is one-based, and
        // finishes the picker.
        assertEquals(3, CookbookPrefs.getInt("star_position"))
        assertTrue(pick.isFinishing)

        // Even a cancelled result makes the page reread the stored position: 3 shows as 双子座.
        shadowOf(host.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("我的星座：双子座", star.text)
    }

    @Test
    fun adEntryOpensTheEmptyAdSlot() {
        val page = page()
        val slot = page.findViewById<FrameLayout>(R.id.fl_a_container)
        // The slot starts hidden. The entry makes it visible but puts no views in it.
        assertEquals(View.GONE, slot.visibility)
        tap(page.findViewById(R.id.h2_entry_4))
        assertEquals(View.VISIBLE, slot.visibility)
        assertEquals(0, slot.childCount)
    }
}
