/*
 * Shows the picked paths from the "imageUriList" extra, with their count in the title.
 * showPictures, which PreviewActivity also calls, adds one ImageView per path and loads each file
 * with Glide.
 */
package com.app.ui.picture

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.di.modules.GlideHelper
import app.di.modules.GlideRequestManager
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R
import java.io.File

/** Shows the pictures chosen in the picker (extra "imageUriList"), in the order picked. */
class SelectedPicturesActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.h7_activity_selected_pictures

    override fun initView(savedInstanceState: Bundle?) {
        // orEmpty turns a missing extra into an empty list, and the title then shows 0.
        val paths = intent.getStringArrayListExtra("imageUriList").orEmpty()
        findViewById<TextView>(R.id.h7_selected_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.h7_selected_title).text = "已选图片（${paths.size}张）"
        showPictures(this, findViewById<LinearLayout>(R.id.h7_selected_list), GlideHelper.getRequestManager(this), paths)
    }
}

/** Adds one full-width picture per path to [list], loaded through the typed request manager. */
internal fun showPictures(activity: Activity, list: LinearLayout, glide: GlideRequestManager, paths: List<String>) {
    // 320 dp converted to pixels; at density 2.0 each picture is 640 px tall.
    val height = (activity.resources.displayMetrics.density * 320).toInt()
    for (path in paths) {
        val image = ImageView(activity)
        image.contentDescription = path
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setBackgroundResource(R.color.white)
        // The bottom margin of 12 is in raw pixels, not dp.
        list.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply { bottomMargin = 12 })
        // Each path is opened as a File, not as a content URI.
        glide.load(File(path)).placeholder(R.mipmap.ic_image_placeholder).into(image)
    }
}
