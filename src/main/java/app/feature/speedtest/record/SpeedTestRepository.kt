package app.feature.speedtest.record

/** One run of the speed-test screen: latency, highest speed and final speed (KB/s). */
class SpeedTestRepository {
    var nds: Int = 0
    var value: Int = 0
    var deviceValue: Int = 0
}
