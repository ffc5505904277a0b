/*
 * Checks DialogViews.navigate, which explains a permission in a dialog, asks the system, and then
 * either runs the given block or shows PermissionSettingsDialog. runs counts the block's calls,
 * and activity is a plain AppCompatActivity made fresh for each test.
 */
package core.dialog.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.CookbookFragment
import app.ui.dialog.PermissionSettingsDialog
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class DialogViewsTest : AppTest() {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var runs = 0

    /** Asks for location (type 3), confirms the explanation and answers the system request with [result]. */
    private fun askAndAnswer(result: Int) {
        DialogViews.navigate(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 3) { runs++ }
        val explain = ShadowDialog.getLatestDialog() as CookbookFragment
        assertEquals(3, explain.type)
        // Lets the dialog settle for a second before its confirm button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        explain.findViewById<TextView>(R.id.tv_sure).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        // The answer is delivered by hand, with the same request code and permissions the activity
        // asked with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    @Test
    fun grantedRunsTheBlock() {
        askAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, runs)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // With camera already granted, the block runs at once with no dialog or request. The count
        // is checked straight after the call to confirm this.
        DialogViews.navigate(activity, DialogViews.cameraPermissions(), 1) { runs++ }
        assertEquals(2, runs)
    }

    @Test
    fun refusedShowsTheSettingsDialog() {
        askAndAnswer(PackageManager.PERMISSION_DENIED)
        assertEquals(0, runs)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionSettingsDialog)
    }
}
