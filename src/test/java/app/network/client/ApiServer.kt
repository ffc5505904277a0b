package app.network.client

import android.os.Looper
import com.mh.battery.xylc.R
import app.stub.server.ApiStubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The API stand-in on the port of the app's setting, publishing [version]. */
fun startApiServer(version: String): ApiStubServer =
    ApiStubServer(URL(RuntimeEnvironment.getApplication().getString(R.string.h1_api_base_url)).port, version).start()

/** Runs the main looper until [done] holds (answers arrive through it). */
fun waitFor(done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

fun <T> await(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    waitFor { result.isCompleted }
    return runBlocking { result.await() }
}
