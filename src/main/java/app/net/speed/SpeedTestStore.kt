package app.net.speed

import app.common.util.CookbookPrefs

/**
 * The latest measured speed (MB/s). Written and read here; kept in the
 * preference store so the result page shown by the five-minute rule still has it.
 */
object SpeedTestStore {
    private const val KEY = "speed_test_latest"

    @JvmStatic
    fun current(): SpeedTestStore = this

    @JvmStatic
    fun getInstance(): SpeedTestStore = this

    @JvmStatic
    fun get(): SpeedTestStore = this

    fun getSpeed(): Float = CookbookPrefs.getString(KEY)?.toFloatOrNull() ?: 0f

    fun updateSpeed(speed: Float) = CookbookPrefs.put(KEY, speed)

    fun saveDownSpeed(speed: Float) = updateSpeed(speed)
}
