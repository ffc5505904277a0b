package u30b6u3049u30b6u30e8u307cu30e8.u30b6u307cu30b6u3049u3049u30b6u307cu3049

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A fluent wrapper over an RxJava [Observable]: each operator gives a new wrapper over the
 * operated source, and [subscribe] starts it.
 */
class u30b6u307cu30b6u3049u3049u30b6u307cu3049<T>(private val source: Observable<T>) {

    companion object {
        /** Emits `count` numbers from `start`, the first after `initialDelay`, then one every `period`. */
        @JvmStatic
        fun intervalRange(start: Long, count: Long, initialDelay: Long, period: Long, unit: TimeUnit) =
            u30b6u307cu30b6u3049u3049u30b6u307cu3049(Observable.intervalRange(start, count, initialDelay, period, unit))

        @JvmStatic
        fun ザぉザヨぼヨ(start: Long, count: Long, initialDelay: Long, period: Long, unit: TimeUnit) =
            intervalRange(start, count, initialDelay, period, unit)
    }

    /** Hides the source's identity. */
    fun ぉぼザザぼザ() = u30b6u307cu30b6u3049u3049u30b6u307cu3049(source.hide())

    /** Delivers the items on [scheduler]. */
    fun ぼザぉぉヨ(scheduler: Scheduler) = u30b6u307cu30b6u3049u3049u30b6u307cu3049(source.observeOn(scheduler))

    /** Runs [onNext] for each item. */
    fun ザヨぉザぼ(onNext: (T) -> Unit) = u30b6u307cu30b6u3049u3049u30b6u307cu3049(source.doOnNext { onNext(it) })

    /** Runs [onComplete] when the source completes. */
    fun ザぼぼぼザ(onComplete: () -> Unit) = u30b6u307cu30b6u3049u3049u30b6u307cu3049(source.doOnComplete { onComplete() })

    fun subscribe(): Disposable = source.subscribe()

    fun ぼぉぼぉザヨヨザ(): Disposable = subscribe()
}
