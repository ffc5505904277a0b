/*
 * Supplies RxJava's Android main-thread scheduler, static for Java callers, for moving observers
 * onto the UI thread.
 */
package u30b6u3049u30b6u30e8u307cu30e8.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u3049u307cu30b6u30b6u307cu30b6.u3049u307cu30b6u307cu30e8

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object u30b6u307cu30b6u3049u3049u30b6u307cu3049 {
    /** The main-thread scheduler. */
    @JvmStatic
    fun ザぼザぉぉザぼぉ(): Scheduler = AndroidSchedulers.mainThread()
}
