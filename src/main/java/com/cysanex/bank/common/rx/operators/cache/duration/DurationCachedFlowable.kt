/*
 * At each subscription, chooses between replaying the cached item and subscribing upstream.
 */
package com.cysanex.bank.common.rx.operators.cache.duration

import io.reactivex.Flowable
import org.reactivestreams.Subscriber

class DurationCachedFlowable<T>(private val upstream: Flowable<T>, val cacheConsumer: CacheDurationConsumer<T>) :Flowable<T>(){

    override fun subscribeActual(observer: Subscriber<in T>) {
        // A fresh hit emits only the cached item and completes without subscribing upstream.
        // Otherwise the upstream items refresh the cache.
        if (cacheConsumer.isFresh) {
            Flowable.just(cacheConsumer.getValue()!!).subscribe(observer)
        }
        else{
            upstream.subscribe(observer)
        }
    }
}
