/*
 * Shows the current Wi-Fi IP address, access point BSSID and netmask, and runs a timed, animated
 * three-step check. Each step's progress bar is swapped for its completion marker as the check
 * moves on. The `status` string is the only state that gates the start button: a tap starts a run
 * only when it reads "开始检测" or "再次检测". A run moves it to "检测中..." and then to "再次检测". The running
 * timer is kept in `disposable` so that leaving the screen can cancel it.
 */
package com.dralatix.ploeuejx.netcheck

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import app.speed.history.util.common.ClickHelper
import app.speed.history.util.common.CookbookFragment
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import app.common.util.ToastUtil
import app.util.view.DialogViews
import u30b6u3049u30b6u30e8u307cu30e8.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NetworkCheckActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_network_check

    private var disposable: Disposable? = null
    /**
     * The click handler compares against these exact strings, so changing any one of them means
     * changing every comparison and assignment.
     */
    private var status = "开始检测"

    override fun initViews(savedInstanceState: Bundle?) {
        CookbookPrefs.put("isFirst1", true)
        CookbookPrefs.put("isFirst", true)
        MobclickAgent.onEvent(this, "aqtest")

        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_main_top))

        ClickHelper.bind(findViewById<ImageView>(R.id.iv_back), ClickHelper.ClickAction { onBackPressed() })

        // A tap while status reads "检测中..." only shows a toast, so no second timer is started.
        ClickHelper.bind(findViewById<ImageView>(R.id.tv_start), ClickHelper.ClickAction {
            DialogViews.showAction(this) {
                when (status) {
                    "开始检测", "再次检测" -> startDetection()
                    else -> ToastUtil.show("正在检测中...")
                }
            }
        })
        loadFragment()
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        // This is the connected access point's BSSID, so the MAC label shows the router's hardware
        // address, not this device's.
        val macAddress = wifiInfo.bssid
        val netmask = CookbookFragment.netmask()
        findViewById<TextView>(R.id.tv_ip_address).text = formatIp(ipAddress)
        findViewById<TextView>(R.id.tv_mac_address).text = macAddress
        findViewById<TextView>(R.id.tv_netmask).text = netmask
    }

    // WifiInfo packs the address with the first octet in the lowest byte.
    private fun formatIp(ipAddress: Int): String {
        val num1 = ipAddress and 0xff
        val num2 = ipAddress shr 8 and 0xff
        val num3 = ipAddress shr 16 and 0xff
        val num4 = ipAddress shr 24 and 0xff
        return "$num1.$num2.$num3.$num4"
    }

    private fun loadFragment() {
        DialogViews.showIn(this, findViewById<FrameLayout>(R.id.fl_container))
    }

    override fun onBackPressed() {
        // Disposing first stops further tick callbacks from touching this screen's views once it
        // starts to close.
        disposable?.dispose()
        super.onBackPressed()
    }

    private fun startDetection() {
        // Resets the steps to their running look: the static icon gives way to the playing Lottie
        // animation, completion markers are hidden and all progress bars are shown, so a repeat
        // run starts from the same state as the first.
        findViewById<ImageView>(R.id.iv_wlzd).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lav_wlzd).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lav_wlzd).playAnimation()
        // This is set before the timer is created, so taps during the run reach the toast branch.
        status = "检测中..."
        findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.ic_checking)
        findViewById<TextView>(R.id.tv_progress_name_1).visibility = View.GONE
        findViewById<TextView>(R.id.tv_progress_name_2).visibility = View.GONE
        findViewById<TextView>(R.id.tv_progress_name_3).visibility = View.GONE
        findViewById<TextView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<TextView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<TextView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        // Seven one-second ticks; steps 1 and 2 finish on ticks 2 and 4, step 3 on completion.
        disposable = u30b6u307cu30b6u3049u3049u30b6u307cu3049.intervalRange(0L, 7L, 0L, 1L, TimeUnit.SECONDS)
            .ぼザぉぉヨ(AndroidSchedulers.mainThread())
            .ザヨぉザぼ {
                // Only values 2 and 4 change the views; any other value falls through the when
                // with no effect.
                when {
                    it == 2L -> {
                        findViewById<TextView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                    }
                    it == 4L -> {
                        findViewById<TextView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                    }

                }
            }
            .ザぼぼぼザ {
                // Restores the idle look and sets the status that lets the button start a new run.
                // The third step's marker is shown only inside the DialogViews.showAction
                // callback, not directly here.
                status = "再次检测"
                findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.ic_check_again)
                findViewById<ImageView>(R.id.iv_wlzd).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_wlzd).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.lav_wlzd).pauseAnimation()
                DialogViews.showAction(this@NetworkCheckActivity) {
                    findViewById<TextView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                }
            }
            .subscribe()
    }

    override fun initData() {}

    override fun onDestroy() {
        super.onDestroy()
        // Disposed again here for exits that do not go through onBackPressed.
        disposable?.dispose()
    }
}
