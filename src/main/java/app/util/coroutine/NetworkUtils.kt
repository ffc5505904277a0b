package app.util.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkUtils {
    /** Runs a network [block] on the IO dispatcher. */
    suspend fun <T> runOnContext(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
}
