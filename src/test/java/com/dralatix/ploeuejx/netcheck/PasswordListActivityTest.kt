/*
 * Tests the saved Wi-Fi password list and its editor. Entries live as a JSON array under
 * password_list in CookbookPrefs, which stored() and store() read and write directly. The list
 * starts the editor for request 999 and reloads when the editor returns. The editor validates its
 * fields, caps the list at 30 entries and assigns ids. Row buttons copy to the clipboard, or
 * delete after a confirmation.
 */
package com.dralatix.ploeuejx.netcheck

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.CookbookPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import com.storage.model.PasswordEntry
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PasswordListActivityTest : AppTest() {
    private val main get() = shadowOf(Looper.getMainLooper())

    // taps are half a second apart at least, or the click binding drops them
    private fun Activity.tap(id: Int) { main.idleFor(Duration.ofSeconds(1)); findViewById<View>(id).performClick(); main.idle() }
    /**
     * A missing key reads as an empty list.
     */
    private fun stored(): List<PasswordEntry> =
        Gson().fromJson(CookbookPrefs.getString("password_list") ?: "[]", object : TypeToken<List<PasswordEntry>>() {}.type)
    /**
     * Stores one entry per id, with text fields built from the id and type 1; for example, id 3
     * gives r3, n3 and p3.
     */
    private fun store(ids: List<Int>) = CookbookPrefs.put("password_list", Gson().toJson(ids.map { PasswordEntry(it, "r$it", "n$it", "p$it", 1) }))

    private fun editor(intent: Intent) = Robolectric.buildActivity(PasswordEditActivity::class.java, intent).setup().get()
    /**
     * Fills the fields in remark, name, password order; when fewer values are given, the remaining
     * fields keep their text.
     */
    private fun Activity.fill(vararg f: String) =
        listOf(R.id.et_remarks, R.id.et_name, R.id.et_password).zip(f).forEach { (id, t) -> findViewById<EditText>(id).setText(t) }

    private fun PasswordListActivity.row(id: Int) {
        val rv = findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the list creates its view holders; without that step, position
        // 0 has no view to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id).performClick()
        main.idleFor(Duration.ofSeconds(1))
    }

    private fun PasswordListActivity.inEditor(block: Activity.() -> Unit) {
        // Takes the next start-for-result, so each call must follow exactly one editor launch.
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(999, started.requestCode)
        editor(started.intent).block()
        // Returns a cancel to the list; the list still reloads, as the check after the second
        // editor shows.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
    }

    @Test
    fun listAddEditCopyDelete() {
        val list = Robolectric.buildActivity(PasswordListActivity::class.java).setup().get()
        // An empty store shows the adapter's empty view.
        assertTrue(list.adapter!!.data.isEmpty() && list.adapter!!.hasEmptyView())
        list.tap(R.id.tv_password_add)
        list.inEditor {
            // Adding passes -1 as password_id.
            assertEquals(-1, intent.getIntExtra("password_id", 0))
            fill("家", "Home", "pw1"); tap(R.id.iv_type_jt); tap(R.id.tv_add_password)
        }
        list.row(R.id.iv_password_edit)
        list.inEditor {
            assertEquals("Home", findViewById<EditText>(R.id.et_name).text.toString())
            assertTrue(findViewById<View>(R.id.iv_type_jt).isSelected)
            // Only remark and name are refilled; the password stays pw1, as the copy check below
            // shows.
            fill("家", "Office"); tap(R.id.tv_add_password)
            assertTrue(isFinishing)
        }
        // reloaded on return from the editor (request 999)
        assertEquals(listOf("Office"), list.adapter!!.data.map { it.name })
        list.row(R.id.iv_password_copy)
        assertEquals("pw1", list.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        list.row(R.id.iv_name_copy)
        assertEquals("Office", list.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        list.row(R.id.iv_password_delete)
        // Cancelling the confirmation leaves the entry stored.
        ShadowDialog.getLatestDialog().run {
            assertTrue(findViewById<TextView>(R.id.h4_tv_confirm_content).text.contains("Office"))
            findViewById<View>(R.id.h4_tv_confirm_cancel).performClick()
        }
        assertEquals(1, stored().size)
        list.row(R.id.iv_password_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.h4_tv_confirm_ok).performClick()
        assertTrue(stored().isEmpty() && list.adapter!!.data.isEmpty())
    }

    @Test
    fun saveChecksFieldsInOrderAndCapsAtThirty() {
        val add = Intent().putExtra("password_id", -1)
        editor(add).run {
            // Each pair sets the fields and expects one toast, in this order: remark, name,
            // password, then place type; each check is reached only once the earlier fields pass.
            for ((f, msg) in listOf(arrayOf("", "n", "p") to "请输入备注", arrayOf("r", "", "") to "请输入wifi名称",
                    arrayOf("r", "n", "") to "请输入wifi密码", arrayOf("r", "n", "p") to "请选择wifi地点")) {
                fill(*f); tap(R.id.tv_add_password)
                assertEquals(msg, ShadowToast.getTextOfLatestToast())
            }
            assertTrue(stored().isEmpty() && !isFinishing)
        }
        // Thirty stored ids, 1 to 29 plus 40, so adding one more hits the cap.
        val ids = (1..29).toList() + 40
        store(ids)
        editor(add).run {
            fill("r", "n", "p"); tap(R.id.iv_type_qt); tap(R.id.tv_add_password)
            assertEquals("最多添加30个", ShadowToast.getTextOfLatestToast())
            assertFalse(isFinishing)
        }
        // At the cap, editing id 40 is still allowed and updates the entry in place, keeping every
        // id and its order.
        editor(Intent().putExtra("password_id", 40)).run { fill("r", "edited"); tap(R.id.tv_add_password) }
        assertEquals(ids, stored().map { it.id })
        assertEquals("edited", stored().last().name)
        // Removing id 5 leaves 29 entries; the new entry gets 41, one above the highest id rather
        // than the free 5, and the gs type is stored as 0.
        store(ids - 5)
        editor(add).run { fill("r", "new", "p"); tap(R.id.iv_type_gs); tap(R.id.tv_add_password) }
        assertEquals(41, stored().last().id)
        assertEquals(0, stored().last().type)
    }
}
