/*
 * Exercises the feedback form through a helper that fills the idea and phone fields, taps commit
 * and idles; each test then reads the latest toast. One test covers validation and the
 * customer-service copy dialog. Another sends a valid form to a local API server and inspects the
 * request it recorded. The last submits with no server running.
 */
package com.app.ui.feedback

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import app.network.client.startApiServer
import app.network.client.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FeedbackActivityTest : AppTest() {
    private val screen = buildActivity(FeedbackActivity::class.java).setup().get()

    /**
     * Both fields are set on every call, so each submission replaces the previous text rather than
     * adding to it.
     */
    private fun submit(idea: String, phone: String) {
        screen.findViewById<EditText>(R.id.et_idea).setText(idea)
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        screen.findViewById<View>(R.id.tv_commit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun inputRulesCounterAndCustomerService() {
        // Ten digits: the phone check rejects it even though the idea is filled.
        submit("好用", "1380013800")
        assertEquals("请输入正确的手机号码", toast())
        // A whitespace-only idea counts as empty.
        submit("   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", toast())
        // Eleven spaces reach the empty-field toast, not the phone-number toast.
        submit("好用", " ".repeat(11))
        assertEquals("反馈内容或者联系人不能为空", toast())
        // The counter follows the last idea entered, two characters out of the 200 allowed.
        assertEquals("2/200", screen.findViewById<TextView>(R.id.tv_number).text.toString())
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.tv_lxkf).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button in the customer-service dialog puts the service number on the clipboard.
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun goodSubmitReachesTheServerAndCloses() {
        val server = startApiServer("1.0")
        try {
            // Checking a type button colors its text with the selected color and leaves the other
            // type button in its normal color.
            screen.findViewById<RadioButton>(R.id.rb_ts).isChecked = true
            val selected = screen.resources.getColor(R.color.feedback_selected)
            assertEquals(selected, screen.findViewById<RadioButton>(R.id.rb_ts).currentTextColor)
            assertNotEquals(selected, screen.findViewById<RadioButton>(R.id.rb_jy).currentTextColor)
            submit(" 很好用 ", "13800138000")
            waitFor { screen.isFinishing }
            assertEquals("感谢您的反馈，我们会尽快处理", toast())
            // The server keeps every feedback body it receives; single() also fails if the form
            // was sent twice.
            val sent = server.feedback.single()
            // The spaces around the idea are trimmed before sending, and the type checked above
            // goes out as 2.
            assertEquals("很好用", sent["content"].asString)
            assertEquals("13800138000", sent["contactInformation"].asString)
            assertEquals(2, sent["feedbackType"].asInt)
            assertEquals("1.0", sent["appVersion"].asString)
        } finally {
            server.stop()
        }
    }

    @Test
    fun failedSubmitToastsAndStays() {
        // No server is started here, so the request fails, a toast appears and the screen stays
        // open.
        submit("很好用", "13800138000")
        waitFor { toast() != null }
        assertFalse(screen.isFinishing)
    }
}
