package app.speed.core

/** A measurement event: type 3 latency (ms), 5 speed sample (KB/s), 6 finished (average KB/s). */
data class SpeedEvent(val type: Int, val value: Int)
