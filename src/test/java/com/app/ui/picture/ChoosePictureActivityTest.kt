/*
 * Fills Robolectric's media store with image rows, opens the picture picker and checks what it
 * lists and how selection works. The grid holds a camera cell at position 0, followed by the
 * images. A strip lists the current picks, and the count label and done button follow the
 * selection. Done passes the picked paths, in tap order, to the selected-pictures page, and a 7009
 * result from the camera cell closes the picker.
 */
package com.app.ui.picture

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.AppTest
import core.picture.common.adapter.ImageAdapter
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * A very tall screen lets the grid lay out enough cells that every position the tests reach has a
 * view holder.
 */
@Config(qualifiers = "w400dp-h3000dp")
class ChoosePictureActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Inserts media rows named [names] and makes their files (not for "gone…"); opens the picker. */
    private fun open(names: List<String>): Activity {
        // Permissions are granted before the picker opens, so it can query media straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        for (name in names) {
            val row = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                // The MIME type comes from the lower-cased extension, so b.PNG is stored as
                // image/png.
                put(MediaStore.Images.Media.MIME_TYPE, "image/" + name.substringAfter('.').lowercase())
            }
            val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)!!
            // A one-byte file is written at each row's DATA path, with its folders created first;
            // names starting with gone keep their row but get no file.
            if (!name.startsWith("gone")) app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
                it.moveToFirst()
                File(it.getString(0)).apply { parentFile!!.mkdirs() }.writeText("x")
            }
        }
        val activity = Robolectric.buildActivity(ChoosePictureActivity::class.java).setup().get()
        // A second of looper time lets the picker's media query fill the grid.
        looper.idleFor(Duration.ofSeconds(1))
        return activity
    }

    /** The media name a stored path was made from. */
    private fun String.name() = File(this).name.substringBefore('-').substringBefore('.')
    private fun Activity.grid() = findViewById<RecyclerView>(R.id.choose_picture_recycler_list)
    /**
     * Throws if the cell at that position has no view holder, that is, if it was never laid out.
     */
    private fun Activity.cell(position: Int): View = grid().findViewHolderForAdapterPosition(position)!!.itemView
    private fun Activity.text(id: Int) = findViewById<TextView>(id)
    private fun Activity.tap(position: Int) { cell(position).performClick(); looper.idle() }

    @Test
    fun picksImagesInOrderAndOpensTheSelectedPage() {
        val picker = open(listOf("a.gif", "b.PNG", "gone.jpeg", "d.jpeg", "e.bmp"))
        // the camera cell, then the existing bmp/jpg/png/jpeg files, newest first
        val cells = (picker.grid().adapter as ImageAdapter).data
        // a.gif is left out by its type and gone.jpeg by its missing file; e was inserted last, so
        // the order e, d, b runs newest first.
        assertEquals(listOf("e", "d", "b"), cells.drop(1).map { it.path.name() })
        assertFalse(picker.text(R.id.choose_picture_complete).isEnabled)
        // Position 3 holds b and position 1 holds e, picked in that order.
        picker.tap(3)
        picker.tap(1)
        assertEquals("2", picker.text(R.id.choose_picture_selected_quantity).text.toString())
        assertTrue(picker.text(R.id.choose_picture_complete).isEnabled)
        // a re-query, as on coming back to the screen, keeps the picks selected
        (picker as ChoosePictureActivity).refreshImages()
        looper.idle()
        assertTrue(picker.cell(3).findViewById<View>(R.id.h7_picture_check).isSelected)

        picker.text(R.id.choose_picture_complete).performClick()
        var started = shadowOf(picker).nextStartedActivity
        for (i in 0 until 60) {
            if (started != null) break
            Thread.sleep(50); looper.idle(); started = shadowOf(picker).nextStartedActivity
        }
        assertEquals(SelectedPicturesActivity::class.java.name, started!!.component!!.className)
        val paths = started.getStringArrayListExtra("imageUriList")!!
        // The intent keeps tap order, b then e, not grid order.
        assertEquals(listOf("b", "e"), paths.map { it.name() })

        val page = Robolectric.buildActivity(SelectedPicturesActivity::class.java, started).setup().get()
        val list = page.findViewById<android.widget.LinearLayout>(R.id.h7_selected_list)
        // Each strip child carries its path as its content description, in the same order as the
        // intent.
        assertEquals(paths, (0 until list.childCount).map { list.getChildAt(it).contentDescription })
    }

    @Test
    fun selectionRules() {
        // 51 images, one more than the 50 allowed.
        val picker = open((0 until 51).map { "$it.jpeg" })
        // The grid accepts all 51 picks; the limit is enforced only when done is pressed.
        for (p in 1..51) picker.tap(p)
        picker.text(R.id.choose_picture_complete).performClick()
        looper.idle()
        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(picker).nextStartedActivity)

        // tapping again deselects; with none left, done is disabled
        for (p in 3..51) picker.tap(p)
        assertEquals("2", picker.text(R.id.choose_picture_selected_quantity).text.toString())
        // deleting from the strip deselects the picture in the grid
        val strip = picker.findViewById<RecyclerView>(R.id.choose_picture_recycler_checked)
        // Strip position 0 holds the first pick, which is grid position 1.
        strip.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.h7_selected_delete).performClick()
        looper.idle()
        assertEquals("1", picker.text(R.id.choose_picture_selected_quantity).text.toString())
        assertFalse(picker.cell(1).findViewById<View>(R.id.h7_picture_check).isSelected)
        assertTrue(picker.cell(2).findViewById<View>(R.id.h7_picture_check).isSelected)
        picker.tap(2)
        assertFalse(picker.text(R.id.choose_picture_complete).isEnabled)
    }

    @Test
    fun cameraCellOpensTheCameraAndItsResultClosesThePicker() {
        val picker = open(listOf("a.png"))
        picker.tap(0)
        // The camera is started for a result, and the picker finishes when that result comes back
        // as 7009.
        val camera = shadowOf(picker).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        shadowOf(picker).receiveResult(camera.intent, 7009, null)
        assertTrue(picker.isFinishing)
    }
}
