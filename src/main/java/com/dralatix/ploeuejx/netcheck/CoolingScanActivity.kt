/*
 * Runs a timed five-step scan animation, then shows an interstitial and hands over to
 * FinishActivity. initView resets every step to its pending look and subscribes to a one-second
 * RxJava interval whose values drive onProgressTick on the main thread. When the interval
 * completes, onCountdownComplete marks the last step inside the showInterstitial callback, starts
 * FinishActivity with from_statu 6 and finishes this screen. onDestroy disposes the subscription,
 * which stops any further ticks and the completion.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.core.core.intent.ActivityStarter
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import com.fenmelin.main.page.FinishActivity
import com.ui.widget.AnimatedTextView
import common.ui.dialog.showInterstitial
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CoolingScanActivity : BaseActivity() {
    /**
     * Subscription to the scan interval; it is disposed in onDestroy so that no tick or completion
     * runs after the screen is gone.
     */
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        // layout resource of the cooling scan screen
        return R.layout.activity_cooling_scan
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst1", true)
        StatusBarHelper.applyStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_cooling))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) } 
        // Every step starts pending, with its check icon hidden and its spinner shown;
        // onProgressTick and onCountdownComplete swap them one step at a time.
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.VISIBLE
        

        // Emits 0 through 10 (11 values), the first at once and then one per second, so completion
        // comes about 10 seconds in; only values 2, 4, 6 and 8 change the screen, and step 5 waits
        // for completion.
        disposable = Observable.intervalRange(0, 11, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onProgressTick(it) } 
            .doOnComplete { onCountdownComplete() } 
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // One tick per second; every second tick marks the next scan step as done
    private fun onProgressTick(tick: Long?) {
        // Values 0, 1, 3, 5, 7, 9 and 10 match no branch and leave the screen unchanged; each
        // matching branch sets the percent text to ten times the tick.
        when (tick) {
            2L -> {
                findViewById<AnimatedTextView>(R.id.tV_scan_progress).text = "20"
                findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
            }
            4L -> {
                findViewById<AnimatedTextView>(R.id.tV_scan_progress).text = "40"
                findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
            }
            6L -> {
                findViewById<AnimatedTextView>(R.id.tV_scan_progress).text = "60"
                findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
            }
            8L -> {
                findViewById<AnimatedTextView>(R.id.tV_scan_progress).text = "80"
                findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
            }
        }
    }

    private fun onCountdownComplete() {
        // Step 5, the 100 text and the move to FinishActivity all happen inside the callback given
        // to showInterstitial, not directly on completion.
        showInterstitial {
            findViewById<AnimatedTextView>(R.id.tV_scan_progress).text = "100"
            findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE

            ActivityStarter.startActivity(
                this@CoolingScanActivity,
                FinishActivity::class.java,
                arrayOf(Pair("from_statu", 6))
            )
            // Ends this screen after starting FinishActivity, so it is not left on the back stack
            // behind it.
            finish()
        }
    }
}
