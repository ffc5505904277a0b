/*
 * Runs the camera screen with the camera permission granted. It checks that the flash button swaps
 * its icon on each tap. It then takes a photo and waits until the preview screen is started with
 * the saved file. The picker test depends on the 7009 result this screen sets before it finishes.
 */
package com.app.ui.picture

import android.Manifest
import android.os.Looper
import android.widget.ImageView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class CameraActivityTest : AppTest() {
    @Test
    fun flashTogglesAndTakingAPhotoOpensThePreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Gives the camera a second of looper time to open before the buttons are used.
        looper.idleFor(Duration.ofSeconds(1))

        val flash = camera.findViewById<ImageView>(R.id.iv_light)
        assertEquals(R.mipmap.flash_off, shadowOf(flash.drawable).createdFromResId)
        flash.performClick()
        assertEquals(R.mipmap.flash_on, shadowOf(flash.drawable).createdFromResId)
        flash.performClick()
        assertEquals(R.mipmap.flash_off, shadowOf(flash.drawable).createdFromResId)

        // Capture finishes off the main thread, so the loop polls up to 60 times, 50 ms apart
        // (about three seconds), for the started preview.
        camera.findViewById<ImageView>(R.id.iv_take_picture).performClick()
        var preview = shadowOf(camera).nextStartedActivity
        for (i in 0 until 60) {
            if (preview != null) break
            Thread.sleep(50); looper.idle(); preview = shadowOf(camera).nextStartedActivity
        }
        assertEquals(PreviewActivity::class.java.name, preview!!.component!!.className)
        val photo = preview.getStringArrayListExtra("imageUriList")!!.single()
        assertTrue(File(photo).length() > 0)
        // The picker reacts to result code 7009 by closing itself.
        assertEquals(7009, shadowOf(camera).resultCode)
        assertTrue(camera.isFinishing)
    }
}
