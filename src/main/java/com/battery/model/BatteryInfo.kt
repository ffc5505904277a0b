package com.battery.model

/** One reading of the battery broadcast: level in percent, BatteryManager health code, voltage text, °C. */
data class BatteryInfo(
    val percent: Int,
    val batteryHealth: Int,
    val batteryVoltage: CharSequence,
    val batteryTem: Float
)
