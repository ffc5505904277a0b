/*
 * Checks the wardrobe fragment's tabs. Each tab shows only its own indicator and its own items.
 * Picking an item stores its key, colours its title and reports to the listeners. Switching tabs
 * shows the other tab's items uncoloured.
 */
package app.speed.image

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class WardrobeFragmentTest : AppTest() {
    /**
     * A second of looper time before the click lets it through, and the drain after it runs what
     * the click posted.
     */
    private fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsShowTheirItemsAndAnItemCanBeChosen() {
        val activity = Robolectric.buildActivity(WardrobeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val f = activity.supportFragmentManager.fragments.single() as WardrobeFragment
        val told = mutableListOf<String>()
        // Listeners are set after the first layout, so the initial tab is not reported to them.
        f.tabListener = object : WardrobeFragment.TabListener {
            override fun onTabChanged(index: Int) { told += "tab $index" }
        }
        f.itemListener = object : WardrobeFragment.ItemListener {
            override fun onItemSelected(position: Int) { told += "item $position" }
        }
        val v = f.requireView()
        val rv = v.findViewById<RecyclerView>(R.id.h2_rv_wardrobe)
        val indicators = listOf(R.id.iv_wardrobe_shangyi, R.id.iv_wardrobe_xiazhuang, R.id.iv_wardrobe_taozhuang,
            R.id.iv_wardrobe_waitao, R.id.iv_wardrobe_peishi, R.id.iv_wardrobe_xiezi)
        // Indicator ids whose view is visible, in tab order.
        fun shown() = indicators.filter { v.findViewById<View>(it).visibility == View.VISIBLE }
        fun row(i: Int) = rv.getChildAt(i).findViewById<TextView>(R.id.tv_title)
        fun titles() = (0 until rv.childCount).map { row(it).text.toString() }

        assertEquals(listOf(R.id.iv_wardrobe_shangyi), shown())
        assertEquals(listOf("白衬衫", "条纹T恤", "针织毛衣"), titles())

        tap(v.findViewById(R.id.h2_tab_xiezi))
        assertEquals(listOf(R.id.iv_wardrobe_xiezi), shown())
        assertEquals(listOf("运动鞋", "皮鞋", "凉鞋"), titles())
        tap(v.findViewById(R.id.h2_tab_taozhuang))
        assertEquals(listOf(R.id.iv_wardrobe_taozhuang), shown())
        assertEquals("西装套装", titles()[0])

        // The second row of the 套装 tab (index 1) gives key taozhuang_2.
        tap(rv.getChildAt(1))
        assertEquals("taozhuang_2", f.selectedKey)
        // Tab indices follow the indicator order (xiezi 5, taozhuang 2), and the item position is
        // zero-based.
        assertEquals(listOf("tab 5", "tab 2", "item 1"), told)
        assertEquals(activity.getColor(R.color.primary), row(1).currentTextColor)

        tap(v.findViewById(R.id.h2_tab_shangyi))
        assertEquals(listOf("白衬衫", "条纹T恤", "针织毛衣"), titles())
        // A row on another tab keeps the secondary colour.
        assertEquals(activity.getColor(R.color.text_secondary), row(0).currentTextColor)
    }
}
