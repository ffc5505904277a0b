package com.battery.model

/** Whether a charger is plugged in. */
data class ChargingState(val isConnected: Boolean)
