/*
 * Checks that GlideHelper's request manager for an activity keeps chained asBitmap, load and
 * centerCrop calls typed as RequestBuilder2.
 */
package app.di.modules

import android.app.Activity
import com.mh.battery.xylc.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class GlideHelperTest : AppTest() {
    @Test
    fun requestManagerBuildsTypedRequests() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = GlideHelper.getRequestManager(activity).asBitmap().load("file:///a.png").centerCrop()
        assertTrue(builder is RequestBuilder2<*>)
    }
}
