/*
 * Runs a network speed test screen, or goes straight to the result screen when the last test was
 * stored under "net_time" less than five minutes ago. On a fresh run, placeholder animations are
 * set and the view model's LiveData events feed updateSpeedViews. That method fills the latency,
 * speed and gauge views and collects values into a SpeedTestRepository. A type 6 event schedules
 * startSpeedTest 500 ms later, which saves the time, builds the record and opens
 * SpeedTestResultActivity. The back key is consumed throughout, and pending handler callbacks are
 * cleared in onDestroy.
 */
package com.fenmelin.main.speedtest

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.common.util.CookbookPrefs
import app.net.speed.SpeedTestStore
import app.feature.speedtest.record.SpeedTestRepository
import app.model.speed.test.SpeedTestViewModel
import app.speed.core.SizeFormatter
import app.speed.core.SpeedEvent
import app.ui.helper.buildRecord
import app.ui.helper.replaceFragment
import com.mh.battery.xylc.R
import com.netspeed.widget.AnimatedTextView
import com.netspeed.widget.SpeedGaugeView
import com.fenmelin.main.base.BaseActivity
import com.dralatix.ploeuejx.netcheck.SpeedTestResultActivity
import com.umeng.analytics.MobclickAgent
import java.util.Date

class SpeedTestActivity : BaseActivity() {
    lateinit var speedTestViewModel: SpeedTestViewModel
    lateinit var currentRecord: SpeedTestRepository
    override fun getLayoutId(): Int
        = R.layout.activity_speed_test

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest")
        val netTimeCache: Long =
            CookbookPrefs.get().getLong("net_time")
        val currTime: Long = Date().getTime()

        //五分钟内次进入结果页
        if (currTime - netTimeCache < 5 * 60 * 1000) {
            Intent(this, SpeedTestResultActivity::class.java).apply {
                putExtra("from_statu", 6)
                startActivity(this)
            }
            finish()
        } else {
            //设置默认值
            findViewById<AnimatedTextView>(R.id.tv_nds).setText("10", "20")
            findViewById<AnimatedTextView>(R.id.tv_nds).duration = 2000
            findViewById<AnimatedTextView>(R.id.tv_up_speed).setText("0.01", "5.00")
            findViewById<AnimatedTextView>(R.id.tv_up_speed).duration = 2000
            findViewById<AnimatedTextView>(R.id.tv_down_speed).setText("100", "150")
            findViewById<AnimatedTextView>(R.id.tv_down_speed).duration = 2000

            speedTestViewModel = ViewModelProviders.of(this).get(
                SpeedTestViewModel::class.java
            )
            speedTestViewModel.observe()

            // A new record is created for each run. Its nds, value and deviceValue fields are
            // filled by updateSpeedViews.
            currentRecord = SpeedTestRepository()

            speedTestViewModel.init().observe(this) { speedEvent ->
                updateSpeedViews(this, speedEvent)
            }
            val container: FrameLayout = findViewById(R.id.fl_container)
            replaceFragment(container)
        }

    }

    /**
     * Every back key event returns true without reaching super, so back never closes this screen;
     * all other keys get the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed startSpeedTest call if it has not yet run.
        handler.removeCallbacksAndMessages(null)
    }

    private fun startSpeedTest(speedTestActivity: SpeedTestActivity) {
        // If the activity is already finishing when the delayed call fires, no time is stored and
        // no result screen opens.
        if (speedTestActivity.isFinishing) return
        //缓存当前测试时间
        CookbookPrefs.get().put("net_time", Date().getTime())
        speedTestActivity.buildRecord {
            Intent(
                speedTestActivity,
                SpeedTestResultActivity::class.java
            ).apply {
                putExtra("from_statu", 6)
                speedTestActivity.startActivity(this)
            }
            speedTestActivity.finish()
        }
    }

    @JvmField
    val handler = Handler()
    private fun updateSpeedViews(
        speedTestActivity: SpeedTestActivity,
        speedEvent: SpeedEvent?
    ) {
        if (speedEvent == null) return
        val type = speedEvent.type
        val value = speedEvent.value
        // Event types other than 3, 5 and 6 are ignored.
        when (type) {
            3 -> {
                // For type 3, a positive value is shown as is. Zero or a negative value shows 0.00
                // and stores -1 in nds.
                if (value > 0) {
                    findViewById<AnimatedTextView>(R.id.tv_nds).setText("" + value)
                    currentRecord.nds = value
                } else {
                    findViewById<AnimatedTextView>(R.id.tv_nds).setText("0.00")
                    currentRecord.nds = -1
                }
            }

            5 -> {
                // For type 5, each sample updates tv_speed, tv_up_speed and the gauge.
                // currentRecord.value only ever rises, so samples 120, 300 and 250 leave it at
                // 300.
                val sizeEntry = SizeFormatter.formartkbSize(value.toLong())
                findViewById<TextView>(R.id.tv_speed).text = SizeFormatter.formatDouble(sizeEntry.value)
                findViewById<AnimatedTextView>(R.id.tv_up_speed).setText(
                    SizeFormatter.formatDouble(sizeEntry.value) + ""
                )
                findViewById<SpeedGaugeView>(R.id.speedTestView).setCreditValue(value)
                if (value > currentRecord.value) {
                    currentRecord.value = value
                }
                // This runs on every sample, so the store holds the latest formatted value rather
                // than the peak.
                SpeedTestStore.get().saveDownSpeed(
                    SizeFormatter.formatDouble(sizeEntry.value).toFloat()
                )
            }

            6 -> {
                findViewById<AnimatedTextView>(R.id.tv_down_speed).setText(SizeFormatter.formatDouble(SizeFormatter.formartkbSize(value.toLong()).value))
                currentRecord.deviceValue = value

                // Each type 6 event posts its own delayed startSpeedTest call.
                handler.postDelayed({ startSpeedTest(speedTestActivity) }, 500)
            }
        }
    }


}
