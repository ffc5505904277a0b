/*
 * Shows the battery status screen by watching two LiveData streams from BatteryViewModel and
 * writing their values into text views. The chargingState observer sets isCharging and relabels
 * the percent text. The batteryInfo observer sets percent and fills in health, charge count,
 * voltage, temperature and current. The two observers share percent and isCharging, and each reads
 * the field the other writes, so the percent label comes out right whichever stream delivers
 * first.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.BatteryManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.battery.model.BatteryInfo
import com.battery.model.ChargingState
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import com.client.viewmodel.BatteryViewModel
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import common.ad.loader.loadAd
import androidx.lifecycle.ViewModelProviders
import kotlin.math.abs

class BatteryStatusActivity : BaseActivity() {

    /**
     * This stays -1 until the first BatteryInfo arrives. The percent label prints the value stored
     * here, and a new percent refreshes it.
     */
    var percent: Int = -1
    var isCharging: Boolean = false

    override fun getLayoutId() = R.layout.activity_battery_status

    /**
     * Both observers are bound to this activity's lifecycle, so they get callbacks only while it
     * is started and are removed when it is destroyed.
     */
    override fun onInitData(savedInstanceState: Bundle?) {
        val rlTop = findViewById<ConstraintLayout>(R.id.rl_top)
        StatusBarHelper.applyInsets(this, rlTop)
        StatusBarHelper.setFullScreen(this, false)

        // ViewModelProviders.of(this) scopes the view model to this activity, so it and its
        // streams outlive a configuration change.
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        batteryViewModel.chargingState.observe(this, Observer { chargingState ->
            updateChargingState(chargingState)
        })
        batteryViewModel.batteryInfo.observe(this, Observer { batteryInfo ->
            updateBatteryInfo(batteryInfo)
        })

        val flAConta = findViewById<FrameLayout>(R.id.fl_a_conta)
        loadAd(flAConta)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }
    }

    override fun initListener() {}

    private fun updateChargingState(chargingState: ChargingState) {
        // This value is kept so that a later updateBatteryInfo call can choose the same charging
        // or discharging prefix.
        isCharging = chargingState.isConnected
        // The percent text uses the last stored percent; updateBatteryInfo refreshes it when the
        // percent changes.
        if (isCharging) {
            val tvPercent = findViewById<TextView>(R.id.tv_percent)
            tvPercent.text = "正在充电：${percent}%"
            val tvChargingWay = findViewById<TextView>(R.id.tv_charging_way)
            tvChargingWay.text = "充电中"
        } else {
            val tvPercent = findViewById<TextView>(R.id.tv_percent)
            tvPercent.text = "正在放电：${percent}%"
            val tvChargingWay = findViewById<TextView>(R.id.tv_charging_way)
            tvChargingWay.text = "放电中"
        }
    }

    private fun updateBatteryInfo(batteryInfo: BatteryInfo) {
        // Every field below is refreshed only when the percent moves. For example, the first info
        // at 80 passes because -1 != 80, but a second info at 80 with a new temperature is skipped
        // entirely.
        if (percent != batteryInfo.percent) {
            percent = batteryInfo.percent
            findViewById<TextView>(R.id.tv_percent).text = "${if (isCharging) "正在充电" else "正在放电"}：${percent}%"
            // Only BATTERY_HEALTH_GOOD and BATTERY_HEALTH_COLD have their own labels. Any other
            // health constant falls to the last branch, and both health views always receive the
            // same text.
            if (batteryInfo.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) {
                val tvHealth = findViewById<TextView>(R.id.tv_health)
                tvHealth.text = "优秀"
                val tvHealthyState = findViewById<TextView>(R.id.tv_healthy_state)
                tvHealthyState.text = "优秀"
            } else if (batteryInfo.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) {
                val tvHealth = findViewById<TextView>(R.id.tv_health)
                tvHealth.text = "良好"
                val tvHealthyState = findViewById<TextView>(R.id.tv_healthy_state)
                tvHealthyState.text = "良好"
            } else {
                val tvHealth = findViewById<TextView>(R.id.tv_health)
                tvHealth.text = "较差"
                val tvHealthyState = findViewById<TextView>(R.id.tv_healthy_state)
                tvHealthyState.text = "较差"
            }
            val tvChargingCount = findViewById<TextView>(R.id.tv_charging_count)
            // The count is read from preferences under this key, not from BatteryInfo, and is
            // shown with a suffix.
            tvChargingCount.text = "${CookbookPrefs.getString("open_power_charging_count")}次"
            val tvVoltage = findViewById<TextView>(R.id.tv_voltage)
            tvVoltage.text = batteryInfo.batteryVoltage
            val tvTemp = findViewById<TextView>(R.id.tv_temp)
            tvTemp.text = "${batteryInfo.batteryTem}°C"

            val batteryManager =
                getSystemService(BATTERY_SERVICE) as BatteryManager?
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Current is reported in microamperes and shown in milliamperes
                val current =
                    batteryManager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                val tvElectricity = findViewById<TextView>(R.id.tv_electricity)
                // Long division truncates and abs drops the sign, so charging and discharging show
                // the same magnitude; for example, -1,250,900 µA / 1000 = -1250, which is shown as
                // 1250mA.
                tvElectricity.text = "${abs(current / 1000)}mA"
            }
        }
    }
}
