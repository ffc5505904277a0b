/*
 * Shows the paths from the "imageUriList" extra through the shared showPictures helper; back
 * finishes. A missing extra gives an empty list and no pictures.
 */
package com.app.ui.picture

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.di.modules.GlideHelper
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R

/** Shows the photo just taken (extra "imageUriList", one path). */
class PreviewActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.h7_activity_preview

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.h7_preview_back).setOnClickListener { finish() }
        showPictures(this, findViewById<LinearLayout>(R.id.h7_preview_list), GlideHelper.getRequestManager(this),
            intent.getStringArrayListExtra("imageUriList").orEmpty())
    }
}
