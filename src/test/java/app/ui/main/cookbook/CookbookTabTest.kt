/*
 * Runs the recipe flow on the main activity's second tab. The empty view shows while there are no
 * recipes. A recipe is added through the edit dialog, then edited and deleted from its list row,
 * with the store and list checked after each step.
 */
package app.ui.main.cookbook

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cookbook.dialog.SpeedTestFragment
import com.fenmelin.main.MainActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class CookbookTabTest : AppTest() {
    private fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    @Test
    fun addEditAndDeleteFromTheSecondTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.ll_two))
        val page = main.supportFragmentManager.fragments.first { it is CookbookFragment }.requireView()
        val rv = page.findViewById<RecyclerView>(R.id.rv_cookbook)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_empty).visibility)

        tap(page.findViewById(R.id.iv_add))
        (dialog(R.id.edt_title) as EditText).setText("番茄炒蛋")
        // The counter shows title length over 12: "番茄炒蛋" is 4 characters.
        assertEquals("4/12", (dialog(R.id.tv_title_count) as TextView).text.toString())
        val step = (dialog(R.id.rv_cookbook) as RecyclerView).getChildAt(0)
        step.findViewById<EditText>(R.id.h2_et_step_description).setText("炒")
        step.findViewById<EditText>(R.id.h2_et_step_image).setText("/sdcard/a.png")
        // The dialog's add button appends a second step, which is then deleted, leaving one.
        tap(dialog(R.id.iv_add))
        val steps = dialog(R.id.rv_cookbook) as RecyclerView
        tap(steps.getChildAt(1).findViewById(R.id.tv_delete))
        // Marking the remaining step as cover sets its isSelected, which is checked after the
        // save.
        tap(step.findViewById(R.id.tv_cover))
        tap(dialog(R.id.tv_save))
        assertEquals(listOf(true), SpeedTestFragment.loadCookbooks()[0].steps.map { it.isSelected })
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals("番茄炒蛋", rv.getChildAt(0).findViewById<TextView>(R.id.h2_tv_cookbook_title).text)

        tap(rv.getChildAt(0).findViewById(R.id.item_edit))
        assertEquals("番茄炒蛋", (dialog(R.id.edt_title) as EditText).text.toString())
        (dialog(R.id.edt_title) as EditText).setText("番茄鸡蛋")
        tap(dialog(R.id.tv_save))
        // Editing keeps id 1 and updates the title in both the store and the list.
        assertEquals(listOf(1 to "番茄鸡蛋"), SpeedTestFragment.loadCookbooks().map { it.id to it.title })
        assertEquals("番茄鸡蛋", rv.getChildAt(0).findViewById<TextView>(R.id.h2_tv_cookbook_title).text)

        tap(rv.getChildAt(0).findViewById(R.id.item_delete))
        // Delete asks first. Cancel keeps the recipe; sure removes it and brings back the empty
        // view.
        tap(dialog(R.id.tv_cancel))
        assertEquals(1, SpeedTestFragment.loadCookbooks().size)
        tap(rv.getChildAt(0).findViewById(R.id.item_delete))
        tap(dialog(R.id.tv_sure))
        assertEquals(0, SpeedTestFragment.loadCookbooks().size)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_empty).visibility)
    }
}
