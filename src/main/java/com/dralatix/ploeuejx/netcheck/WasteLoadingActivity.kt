/*
 * Shows a waiting screen for about four seconds, then opens SimpleAdActivity and finishes itself.
 * The subscription from startTimer is kept in timerDisposable, which several callbacks share.
 * Pausing disposes it, resuming after that starts a full new wait, and a back press disposes it
 * before leaving. A tap on the root layout is routed through onBackPressed.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.common.util.CookbookPrefs
import common.util.helper.ClickHelper
import app.common.util.StatusBarHelper
import common.ad.loader.loadAd
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit

class WasteLoadingActivity : BaseActivity() {

    /**
     * While this is true, back presses are ignored.
     */
    var isLoading = false
    var timerDisposable: Disposable? = null

    override fun getLayoutId() = R.layout.activity_waste_loading

    override fun onInitData(savedInstanceState: Bundle?) {
        val rlWaste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarHelper.applyInsets(this, rlWaste)
        StatusBarHelper.setFullScreen(this, false)

        CookbookPrefs.putBoolean("isFirst", true)
        CookbookPrefs.putBoolean("isFirst1", true)
        CookbookPrefs.putBoolean("isFirst3", true)

        ClickHelper.setClickAction(
            findViewById<RelativeLayout>(R.id.rl_waste),
            object : ClickHelper.ClickAction {
                override fun onAction() {
                    onBackPressed()
                }
            }
        )

        startTimer()

        val flGa = findViewById<FrameLayout>(R.id.fl_g_a)
        loadAd(flGa)
    }

    override fun initListener() {}

    override fun onBackPressed() {
        if (!isLoading) {
            timerDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // This stops the pending advance; onResume starts the wait again.
        timerDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // This restarts only after a disposal. On the first resume after onInitData the timer is
        // still live; a null timer makes the check false.
        if (timerDisposable?.isDisposed == true) startTimer()
    }

    // Emits four one-second ticks, then moves on to the next screen
    fun startTimer() {
        // intervalRange(0, 4, 1, 1) emits 0..3 at seconds 1, 2, 3 and 4, then completes. observeOn
        // puts startNextScreen on the main thread, where activity calls must run.
        timerDisposable = Observable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete { startNextScreen() }
            .subscribe()
    }

    fun startNextScreen() {
        startActivity<SimpleAdActivity>()
        isLoading = false
        timerDisposable?.dispose()
        // Finishing removes this screen from the back stack, so going back from SimpleAdActivity
        // does not return here.
        finish()
    }
}
