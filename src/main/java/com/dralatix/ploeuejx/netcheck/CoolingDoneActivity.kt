/*
 * Shows a phone cooling screen that plays a short scan, then switches to a finished state, and
 * skips the scan if one finished less than 30 minutes ago. onResume picks the state by comparing
 * the current time with the timestamp saved under "start_cooling_time". In the scanning state it
 * starts a 5-second CountDownTimer, and that timer's onFinish shows the finished views and writes
 * the timestamp. Because onPause cancels the timer, each resume into the scanning state begins a
 * fresh 5-second run.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import common.ui.dialog.showFragment
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import java.util.Date

class CoolingDoneActivity : BaseActivity() {
    /**
     * Timer started by startCountdown and kept so onPause can cancel it; it is null before the
     * first start.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun getLayoutId(): Int {
        // layout resource of the phone cooling screen
        return R.layout.activity_phone_cool
    }

    override fun initView(savedInstanceState: Bundle?) {
        showFragment(
            findViewById<FrameLayout>(R.id.fy_phone_cool)
        )
        CookbookPrefs.put("isFirst1", true)
        StatusBarHelper.applyStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_cool_top))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
    }

    override fun onPause() {
        super.onPause()
        CookbookPrefs.put("isFirst", true)
        // onResume starts the countdown again, so only one runs.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()

        //判断30分钟内是否降温过
        if ((Date().time - CookbookPrefs.getLong("start_cooling_time")) < 30 * 60 * 1000) {
            findViewById<LinearLayout>(R.id.ll_phone_cool).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_cool_top).setBackgroundColor(
                getResources().getColor(
                    R.color.cool_done_bg
                )
            )
            findViewById<LinearLayout>(R.id.ll_phone_cool_finish).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_phone_cool).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_cool_top).setBackgroundResource(R.drawable.bg_cooling)
            findViewById<LinearLayout>(R.id.ll_phone_cool_finish).visibility = View.GONE
            startCountdown()
        }
    }

     fun startCountdown() {
        // Runs 5000 ms in total with 1000 ms ticks; onTick is empty, so the only effect is
        // onFinish about 5 seconds later.
        countDownTimer = object : CountDownTimer((5000), (1000)) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<LottieAnimationView>(R.id.lav_scan).cancelAnimation()

                findViewById<LinearLayout>(R.id.ll_phone_cool).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_cool_top).setBackgroundColor(
                    getResources().getColor(
                        R.color.cool_done_bg
                    )
                )
                findViewById<LinearLayout>(R.id.ll_phone_cool_finish).visibility = View.VISIBLE
                // The timestamp is saved only here, after a full run, so leaving before 5 seconds
                // records nothing and the next resume scans again.
                CookbookPrefs.put("start_cooling_time", System.currentTimeMillis())
            }
        }
        countDownTimer?.start()
    }


    override fun initData() {
    }

    private  fun onBackClick(view: View) {
        finish()
    }


}
