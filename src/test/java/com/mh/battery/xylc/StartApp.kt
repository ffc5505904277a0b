/*
 * Starts the API and speed servers on the ports named by the app's own URL resources. It then goes
 * through the splash screen's privacy prompt and opens the main screen from the intent the splash
 * started. Every visible text of that screen is printed, and the screen is drawn to a PNG. Native
 * graphics mode is what makes drawing produce real pixels.
 */
package com.mh.battery.xylc

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.stub.server.ApiStubServer
import app.stub.server.SpeedStubServer
import com.fenmelin.main.MainActivity
import com.mh.battery.xylc.ui.splash.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL

/**
 * The README's start command (not part of the test suite): starts the stand-in servers, opens the
 * launcher activity, agrees to the privacy prompt and prints what the first screen shows; the
 * screen is also drawn to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    /**
     * Takes the port from a URL string resource, so each server listens on the port the app
     * connects to.
     */
    private fun port(id: Int) = URL(RuntimeEnvironment.getApplication().getString(id)).port

    /**
     * A hidden view drops its whole subtree. TextView subclasses such as buttons count, and blank
     * texts are skipped.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun start() {
        val api = ApiStubServer(port(R.string.h1_api_base_url)).start()
        SpeedStubServer.start(port(R.string.h3_speed_server_url))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val prompt = ShadowAlertDialog.getLatestAlertDialog()
            println("Launcher asks: ${shadowOf(prompt).title} / ${shadowOf(prompt).message}")
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // visible() attaches the window so the decor view is laid out with a real size. A zero
            // width or height would make createBitmap throw.
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
                .setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = main.window.decorView
            println("MainActivity shows: " + texts(root).joinToString(" | "))
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen drawn to target/start-screen.png")
        } finally {
            api.stop()
            SpeedStubServer.stop()
        }
    }
}
