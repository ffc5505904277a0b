/*
 * Drives the main screen's fourth tab through Robolectric. Each test builds MainActivity, switches
 * to that tab, taps one row and checks the activity, dialog or toast that follows. The page test
 * opens the started screens and reads them. The update test runs against a local API server and
 * changes its published version partway through. The revoke test checks the stored consent flag.
 */
package app.ui.tabs.fourth

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.config.privacy.PrivacyConfig
import com.app.ui.feedback.FeedbackActivity
import com.fenmelin.main.MainActivity
import com.fenmelin.main.web.SimpleWebActivity
import com.fenmelin.main.web.WebPageActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import app.network.client.startApiServer
import app.network.client.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class FourthTabFragmentTest : AppTest() {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up MainActivity,
     * and the init block below runs against it.
     */
    private val main = buildActivity(MainActivity::class.java).setup().get()

    /**
     * Idling the main looper after the click lets posted work, such as tab changes and activity
     * starts, finish before any assertion.
     */
    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric removes the intent it returns, so each call sees the next start and gives null
     * once none is left.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    init {
        // Selects the fourth tab before any test taps one of its rows.
        tap(R.id.ll_four)
    }

    @Test
    fun opensFeedbackAndTheTwoPages() {
        tap(R.id.h1_mine_feedback)
        assertEquals(FeedbackActivity::class.java.name, started().component!!.className)
        // Each inner list is destructured by position into the row id, the expected activity
        // class, the page title and the asset file, which is why the values are cast below.
        for ((entry, screen, title, file) in listOf(
            listOf(R.id.h1_mine_agreement, WebPageActivity::class.java, "用户协议", "user_agreement.html"),
            listOf(R.id.h1_mine_policy, SimpleWebActivity::class.java, "隐私政策", "privacy_policy.html"))) {
            tap(entry as Int)
            val intent = started()
            assertEquals((screen as Class<*>).name, intent.component!!.className)
            // Building the page from the recorded intent runs its onCreate with the same extras
            // the tab sent.
            val page = buildActivity(screen as Class<WebPageActivity>, intent).setup().get()
            val url = "file:///android_asset/$file"
            assertEquals(title, page.findViewById<TextView>(R.id.h1_web_title).text.toString())
            assertEquals(url, page.findViewById<TextView>(R.id.h1_web_url).text.toString())
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.h1_web_view)).lastLoadedUrl)
            assertTrue(page.assets.open(file as String).readBytes().isNotEmpty())
        }
    }

    @Test
    fun updateCheckShowsThePublishedVersionOrAlreadyLatest() {
        val server = startApiServer("1.1")
        try {
            tap(R.id.h1_mine_update)
            // The check gets its answer from a network call, so the test polls for the dialog
            // instead of idling once.
            waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals("发现新版本 v1.1", dialog.title)
            assertEquals(server.publishedContent, dialog.message)
            // With 1.0 published, the same check must end in the up-to-date toast instead of a
            // dialog.
            server.publishedVersion = "1.0"
            tap(R.id.h1_mine_update)
            waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        } finally {
            server.stop()
        }
    }

    @Test
    fun revokeClearsConsentAndCloses() {
        PrivacyConfig.setAgreed(true)
        tap(R.id.h1_mine_revoke)
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(PrivacyConfig.isAgreed())
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
    }
}
