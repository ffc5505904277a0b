/*
 * Checks the recipe edit dialog's save rules and the SpeedTestFragment cookbook store. The save
 * helper drives a real dialog on a Robolectric activity and returns the latest toast, so null
 * means no toast was shown and the save went through. The store tests call add, update and remove
 * directly and compare (id, title) pairs in stored order.
 */
package app.cookbook.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class CookbookEditDialogTest : AppTest() {
    /** Saves through the dialog; each step is (description, image). Gives the toast, or null. */
    private fun save(title: String, vararg steps: Pair<String?, String?>, edit: Cookbook? = null): String? {
        val d = CookbookEditDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), edit)
        d.show()
        d.findViewById<EditText>(R.id.edt_title).setText(title)
        val adapter = d.findViewById<RecyclerView>(R.id.rv_cookbook).adapter as StepAdapter
        // Steps replace the dialog's step list only when some are given.
        if (steps.isNotEmpty()) adapter.setList(steps.map { (text, image) -> CookbookStep().also { it.description = text; it.image = image } })
        ShadowToast.reset()
        // Runs a simulated second of main-looper time before the click, so pending posts run and
        // the clock moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        d.findViewById<View>(R.id.tv_save).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun stored() = SpeedTestFragment.loadCookbooks().map { it.id to it.title }

    @Test
    fun saveRules() {
        // A blank title, a step with no image, or a step with an empty description each gives a
        // toast and stores nothing.
        assertEquals("请输入标题", save("   ", "a" to "b"))
        assertEquals("请完整输入内容", save("汤", "a" to "b", "c" to null))
        assertEquals("请完整输入内容", save("汤", "" to "b"))
        assertEquals(emptyList<Any>(), stored())

        // Titles are stored trimmed (" 汤 " becomes "汤"), and new recipes get ids 1 and 2 in save
        // order.
        assertEquals(null, save(" 汤 ", "a" to "b"))
        assertEquals(null, save("饭", "a" to "b"))
        assertEquals(listOf(1 to "汤", 2 to "饭"), stored())

        val soup = SpeedTestFragment.loadCookbooks()[0]
        // Editing keeps id 1 and its place, replaces the title and keeps the cover.
        assertEquals(null, save("粥", "a" to "b", edit = soup))
        assertEquals(listOf(1 to "粥", 2 to "饭"), stored())
        assertEquals(soup.cover, SpeedTestFragment.loadCookbooks()[0].cover)
        // an edit keeps its id and does not move the count back: the next new one is 3
        assertEquals(null, save("面", "a" to "b"))
        assertEquals(listOf(1 to "粥", 2 to "饭", 3 to "面"), stored())
    }

    @Test
    fun storeAddUpdateRemove() {
        fun book(id: Int, title: String) = Cookbook().also { it.id = id; it.title = title }
        // Adding an id that is already stored replaces it and moves it to the end: adding 1, 2,
        // then 1 again gives [2, 1].
        SpeedTestFragment.addCookbook(book(1, "a").also { it.steps.add(CookbookStep().apply { isSelected = true }) })
        SpeedTestFragment.addCookbook(book(2, "b"))
        SpeedTestFragment.addCookbook(book(1, "a2"))
        assertEquals(listOf(2 to "b", 1 to "a2"), stored())

        SpeedTestFragment.updateCookbook(book(2, "b2"))
        // Updating an id that is not stored changes nothing.
        SpeedTestFragment.updateCookbook(book(9, "x"))
        assertEquals(listOf(2 to "b2", 1 to "a2"), stored())

        SpeedTestFragment.addCookbook(book(3, "c").also { it.steps.add(CookbookStep().apply { isSelected = true }) })
        // Step flags such as isSelected survive the store round trip.
        assertEquals(true, SpeedTestFragment.loadCookbooks()[2].steps[0].isSelected)
        // Removal matches by id; the title passed is empty.
        SpeedTestFragment.removeCookbook(book(2, ""))
        assertEquals(listOf(1 to "a2", 3 to "c"), stored())
        SpeedTestFragment.removeCookbook(book(1, ""))
        SpeedTestFragment.removeCookbook(book(3, ""))
        assertEquals(emptyList<Any>(), stored())
    }
}
