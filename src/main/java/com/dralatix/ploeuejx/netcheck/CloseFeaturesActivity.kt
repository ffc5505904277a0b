/*
 * Runs a timed sequence that lowers the screen-off timeout, sets brightness to a fixed low manual
 * level and turns off auto-rotation through Settings.System. For sync, touch vibration and
 * Bluetooth it only stores flags in CookbookPrefs. Each step updates a status text first. The
 * subscription is kept in steps and disposed in onDestroy, and the hardware back key is swallowed,
 * so only the back icon can end the run early. After the final step, openDonePageAndFinish shows a
 * dialog ad and then opens BatteryStatusActivity.
 */
package com.dralatix.ploeuejx.netcheck

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.util.showDialogAds
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CloseFeaturesActivity : BaseActivity() {
    /**
     * Holds the running step sequence so onDestroy can dispose it; it stays null until initView
     * subscribes.
     */
    private var steps: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_close_features

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the same two flags as PermissionGuideActivity.initView, so opening either page
        // marks both as true.
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst1", true)
        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarHelper.setDarkMode(this, false)
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { onBackClicked(this, it) }
        // One step every 800 ms on the main thread; the last step moves on to the next page.
        steps = u30b6u3049u30b6u30e8u307cu30e8.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.ザぉザヨぼヨ(0L, 7L, 0L, 800L, TimeUnit.MILLISECONDS).ぉぼザザぼザ()
            .ぼザぉぉヨ(u30b6u3049u30b6u30e8u307cu30e8.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u3049u307cu30b6u30b6u307cu30b6.u3049u307cu30b6u307cu30e8.u30b6u307cu30b6u3049u3049u30b6u307cu3049.ザぼザぉぉザぼぉ())
            .ザヨぉザぼ { tick ->
                Log.e("123:", "==$tick")
                // The tick value picks the step, and each step first rewrites tv_content so the
                // user sees which setting is being changed.
                when (tick) {
                    0L -> {
                findViewById<TextView>(R.id.tv_content).text = "调节息屏时间中…"
                // The timeout is in milliseconds, so 15 * 1000 means 15 seconds. Writing
                // Settings.System needs the write-settings permission that PermissionGuideActivity
                // checks before starting this page.
                Settings.System.putInt(contentResolver, "screen_off_timeout", 15 * 1000)
            }

            1L -> {
                findViewById<TextView>(R.id.tv_content).text = "调节亮度模式中…"
                // Manual mode is set before the level so automatic brightness does not keep
                // adjusting the value written next.
                Settings.System.putInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
                // SCREEN_BRIGHTNESS runs from 0 to 255, so 63 is about a quarter of full;
                // light_level is stored as 0 alongside it.
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 63)
                CookbookPrefs.put("light_level", 0)
            }

            2L -> {
                findViewById<TextView>(R.id.tv_content).text = "关闭屏幕旋转中…"
                // Writing 0 turns auto-rotation off, and the pref below records the same off
                // state.
                Settings.System.putInt(
                        contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
                )
                CookbookPrefs.put("screen_rotation", false)
            }

            3L -> {
                // Unlike steps 0 to 2, this step and the next two only store a false flag in
                // CookbookPrefs and write no system setting.
                findViewById<TextView>(R.id.tv_content).text = "关闭自动同步中…"
                CookbookPrefs.put("synchro", false)
            }

            4L -> {
                findViewById<TextView>(R.id.tv_content).text = "关闭触控震动中…"
                CookbookPrefs.put("shock", false)
            }

            5L -> {
                findViewById<TextView>(R.id.tv_content).text = "关闭蓝牙中…"
                CookbookPrefs.put("bluetooth", false)
            }

            // The last tick hands off through the companion helper to the ad and the done page.
            6L -> navigateToNext(this)
        } }.ぼぉぼぉザヨヨザ()
    }

    /**
     * Consumes every back key press so the hardware key cannot cut the sequence short;
     * onBackPressed is emptied for the same reason.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean = if (event.keyCode == KeyEvent.KEYCODE_BACK) true else super.dispatchKeyEvent(event)
    override fun onBackPressed() {}

    fun openDonePageAndFinish() {
        // Skips the ad and navigation when the activity is already finishing, for example after
        // the back icon was tapped.
        if (isFinishing) return
        // The page switch runs inside the ad callback, so BatteryStatusActivity opens only once
        // showDialogAds calls it back.
        showDialogAds(this) {
            startActivity(Intent(this, BatteryStatusActivity::class.java))
            finish()
        }
    }

    override fun initData() {}

    // Leaving by the back icon stops the remaining steps.
    override fun onDestroy() {
        super.onDestroy()
        steps?.dispose()
    }

    companion object {
        fun onBackClicked(activity: CloseFeaturesActivity, v: View) {
            activity.finish()
        }

        fun navigateToNext(activity: CloseFeaturesActivity) {
            activity.openDonePageAndFinish()
        }
    }
}
