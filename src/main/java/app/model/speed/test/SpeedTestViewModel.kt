package app.model.speed.test

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.speed.core.SpeedEvent
import com.mh.battery.xylc.R
import com.welveto.application.MainApplication
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Measures against the speed-test server (address: string `h3_speed_server_url`): one ping (event 3,
 * ms), then a download sampled every [SAMPLE_MS] (event 5, KB/s), then event 6 with the average
 * KB/s. A failed request counts as 0, so a run always ends.
 */
class SpeedTestViewModel : ViewModel() {
    val speedLiveData = MutableLiveData<SpeedEvent?>()
    private var job: Job? = null

    fun start() {
        job?.cancel()
        // Observers registered for this run must not see the previous run's last event.
        speedLiveData.value = null
        val base = MainApplication.CONTEXT.getString(R.string.h3_speed_server_url)
        job = viewModelScope.launch(Dispatchers.IO) {
            emit(3, ping(base))
            emit(6, download(base))
        }
    }

    fun cancel() {
        job?.cancel()
    }

    fun observe() = start()

    fun init(): LiveData<SpeedEvent?> = speedLiveData

    private suspend fun emit(type: Int, value: Int) = withContext(Dispatchers.Main) {
        speedLiveData.value = SpeedEvent(type, value)
    }

    private fun ping(base: String): Int = try {
        val begin = now()
        val conn = URL(base + "ping").openConnection() as HttpURLConnection
        conn.inputStream.use { it.readBytes() }
        conn.disconnect()
        (now() - begin).toInt()
    } catch (e: IOException) {
        0
    }

    private suspend fun download(base: String): Int {
        val begin = now()
        var total = 0L
        var samples = 0
        try {
            val conn = URL(base + "download?bytes=" + DOWNLOAD_BYTES).openConnection() as HttpURLConnection
            conn.inputStream.use { input ->
                val buffer = ByteArray(16 * 1024)
                var mark = begin
                var markBytes = 0L
                while (true) {
                    coroutineContext.ensureActive()
                    val n = input.read(buffer)
                    if (n < 0) break
                    total += n
                    val time = now()
                    if (time - mark >= SAMPLE_MS) {
                        emit(5, kbPerSecond(total - markBytes, time - mark))
                        samples++
                        mark = time
                        markBytes = total
                    }
                }
            }
            conn.disconnect()
        } catch (e: IOException) {
        }
        val average = kbPerSecond(total, now() - begin)
        if (samples == 0) emit(5, average)
        return average
    }

    // Real elapsed time from the date clock (the test host keeps SystemClock still between looper steps).
    private fun now(): Long = Date().time

    private fun kbPerSecond(bytes: Long, ms: Long): Int = (bytes * 1000 / 1024 / maxOf(ms, 1)).toInt()

    companion object {
        const val DOWNLOAD_BYTES = 2 * 1024 * 1024
        const val SAMPLE_MS = 200L
    }
}
