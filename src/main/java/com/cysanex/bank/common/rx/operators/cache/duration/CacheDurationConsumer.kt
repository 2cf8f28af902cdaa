/*
 * Records the latest item and its arrival time, acting as the doOnNext consumer in
 * CacheDurationTransformer.
 */
package com.cysanex.bank.common.rx.operators.cache.duration

import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CacheDurationConsumer<T>(private val timeout: Long, private val unit: TimeUnit) : Consumer<T> {

    @Volatile
    private var value: T? = null

    private var storedAtMillis: Long = 0

    /**
     * With a timeout of 5 SECONDS, an item stored 5000 ms ago is fresh and one stored 5001 ms ago
     * is not. A null value is never fresh.
     */
    val isFresh: Boolean
        get() {
            return value != null && System.currentTimeMillis() - storedAtMillis <= unit.toMillis(timeout)
        }

    override fun accept(t: T) {
        // The timestamp is written before the volatile value, so a reader that sees the new value
        // also sees its time.
        this.storedAtMillis = System.currentTimeMillis()
        this.value = t
    }

    fun getValue(): T? {
        return value
    }
}
