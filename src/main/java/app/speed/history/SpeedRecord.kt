/*
 * One speed test result, all fields strings defaulting to empty, as stored in history JSON.
 */
package app.speed.history

import java.io.Serializable

class SpeedRecord : Serializable {
    var wifiName: String = ""
    var deviceName: String = ""
    var downSpeed: String = ""
    var upSpeed: String = ""
    var nds: String = ""
    var createTime: String = ""
}
