package app.model.speed.stats

/** One run of the speed-test fragment: latency, highest and final speed (KB/s). */
class SpeedStats {
    var nds: Int = 0
    var maxSpeed: Int = 0
    var finalSpeed: Int = 0
}
