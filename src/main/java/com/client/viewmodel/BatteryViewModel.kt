/*
 * One receiver handles all three actions. It works out whether a charger is connected and updates
 * the stored count. It publishes a BatteryInfo only for ACTION_BATTERY_CHANGED, then sets
 * chargingState only when the connection flips. Registration follows batteryInfo's observers, so
 * chargingState changes only while batteryInfo is observed.
 */
package com.client.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.util.CookbookPrefs
import com.battery.model.BatteryInfo
import com.battery.model.ChargingState

/**
 * Turns the sticky battery broadcast and the charger connect/disconnect broadcasts into
 * [batteryInfo] and [chargingState]. A reading publishes the info before the state, and each
 * new connection adds one to the stored `open_power_charging_count`.
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Connect and disconnect broadcasts are decided by their action. For the battery
            // broadcast, EXTRA_PLUGGED is nonzero for any charger type.
            val connected = when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> true
                Intent.ACTION_POWER_DISCONNECTED -> false
                else -> intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
            }
            val count = CookbookPrefs.getInt(CHARGING_COUNT)
            // Counts only a change from false to true. With no state yet (null), a connected first
            // reading adds nothing.
            CookbookPrefs.put(CHARGING_COUNT, if (connected && chargingState.value?.isConnected == false) count + 1 else count)
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                // Level is scaled to a percent: 45 out of 50 gives 90, and a zero scale keeps the
                // raw level. Voltage in millivolts, e.g. 4200, becomes "4.2V"; temperature in
                // tenths, e.g. 315, becomes 31.5.
                batteryInfo.value = BatteryInfo(
                    if (scale > 0) level * 100 / scale else level,
                    intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                    "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f}V",
                    intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
                )
            }
            // Setting the state only on change keeps repeated battery broadcasts from notifying
            // chargingState observers again.
            if (chargingState.value?.isConnected != connected) chargingState.value = ChargingState(connected)
        }
    }

    private val filter = IntentFilter().apply {
        addAction(Intent.ACTION_BATTERY_CHANGED)
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
    }

    /** Listens while it is observed; the battery broadcast is sticky, so the current reading comes at once. */
    val batteryInfo: MutableLiveData<BatteryInfo> = object : MutableLiveData<BatteryInfo>() {
        override fun onActive() {
            getApplication<Application>().registerReceiver(receiver, filter)
        }

        override fun onInactive() {
            getApplication<Application>().unregisterReceiver(receiver)
        }
    }
    val chargingState = MutableLiveData<ChargingState>()

    companion object {
        private const val CHARGING_COUNT = "open_power_charging_count"
    }
}
