/*
 * Shows one saved speed test record. The record arrives as a serializable intent extra, and its
 * fields are written into the layout's text and animated views. The back icon closes the screen,
 * and a fragment is placed into the bottom container.
 */
package com.fenmelin.main.speedtest

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.speed.history.SpeedRecord
import app.common.util.StatusBarHelper
import app.ui.helper.replaceFragment
import com.gyf.immersionbar.ImmersionBar
import com.mh.battery.xylc.R
import com.netspeed.widget.AnimatedTextView
import com.fenmelin.main.base.BaseActivity
import java.io.Serializable

class SpeedResultActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_speed_result

    override fun initView(savedInstanceState: Bundle?) {
        val topLayout: LinearLayout = findViewById(R.id.rl_main_top)
        StatusBarHelper.addTop(this, topLayout)
        ImmersionBar.with(this).run {
            statusBarDarkFont(false)
            init()
        }
        // The extra is read under the key "netspeetbean". When it is absent, showSpeedRecord
        // returns early and the layout keeps its own default values.
        showSpeedRecord(intent.getSerializableExtra("netspeetbean"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        val container: FrameLayout = findViewById(R.id.fl_container)
        replaceFragment(container)
    }

    private fun onBackClick(view: View) {
        finish()

    }

    override fun initData() {

    }

    fun showSpeedRecord(obj: Serializable?) {
        if (obj == null) return
        // The cast throws ClassCastException if the extra holds any Serializable other than
        // SpeedRecord.
        val speedRecord = obj as SpeedRecord
        findViewById<TextView>(R.id.tv_wifi_name).text = speedRecord.wifiName
        // The three animated views receive the record's stored values as they are, with no further
        // formatting here.
        findViewById<AnimatedTextView>(R.id.tv_down_speed).setText(speedRecord.downSpeed)
        findViewById<AnimatedTextView>(R.id.tv_up_speed).setText(speedRecord.upSpeed)
        findViewById<AnimatedTextView>(R.id.tv_nds).setText(speedRecord.nds)
        findViewById<TextView>(R.id.tv_create_time).text = speedRecord.createTime
        findViewById<TextView>(R.id.tv_device_model).text = speedRecord.deviceName
    }
}
