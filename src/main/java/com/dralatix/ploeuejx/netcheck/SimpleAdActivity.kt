/*
 * Shows a screen with a back icon that finishes it and an ad container, fl_g_a, that is handed to
 * loadAd. WasteLoadingActivity opens this screen when its timer completes.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import common.ad.loader.loadAd

class SimpleAdActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_simple_ad

    override fun onInitData(savedInstanceState: Bundle?) {
        val rlWaste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.applyInsets(this, rlWaste)
        StatusBarHelper.setFullScreen(this, false)

        // These are the same three keys that WasteLoadingActivity writes, and each is set to true
        // every time this screen is created.
        CookbookPrefs.putBoolean("isFirst", true)
        CookbookPrefs.putBoolean("isFirst1", true)
        CookbookPrefs.putBoolean("isFirst3", true)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        val flGa = findViewById<FrameLayout>(R.id.fl_g_a)
        loadAd(flGa)
    }

    override fun initListener() {}
}
