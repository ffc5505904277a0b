/*
 * Covers the splash screen's privacy prompt and the content provider that starts with the app.
 * answer builds a splash, presses one button of its dialog and lets queued work run. Agreeing
 * stores consent, records an init call with the official channel and opens MainActivity. Refusing
 * only closes the splash.
 */
package com.mh.battery.xylc.ui.splash

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import app.common.util.CookbookPrefs
import app.config.privacy.PrivacyConfig
import app.core.common.support.FragmentNavigator
import app.ui.tabs.first.FirstTabFragment
import com.fenmelin.main.MainActivity
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SplashActivityTest : AppTest() {
    private fun answer(button: Int): SplashActivity {
        val splash = buildActivity(SplashActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    @Test
    fun agreeOpensMainWithFirstTabAndIsAskedOnce() {
        // calls is a record shared across tests, so it is emptied before the press being checked.
        UMConfigure.calls.clear()
        val splash = answer(BUTTON_POSITIVE)
        assertTrue(PrivacyConfig.isAgreed() && splash.isFinishing)
        assertTrue("init:official" in UMConfigure.calls)
        assertEquals("official", CookbookPrefs.getString("cpt_chl"))
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content) is FirstTabFragment)

        // A second splash after consent must show no new dialog, since the latest dialog is still
        // the first. It must also go straight to MainActivity.
        val asked = ShadowAlertDialog.getLatestAlertDialog()
        val again = buildActivity(SplashActivity::class.java).setup().get()
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeCloses() {
        val splash = answer(BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyConfig.isAgreed())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun initProviderGivesTheApplicationToThePermissionHelper() {
        val app = RuntimeEnvironment.getApplication()
        // Acquiring a client for this authority creates the provider, whose start hands the
        // Application to FragmentNavigator. The client is closed at once.
        app.contentResolver.acquireContentProviderClient("com.mh.battery.xylc.permission.provider")!!.close()
        assertSame(app, FragmentNavigator.getInstance().application)
    }
}
