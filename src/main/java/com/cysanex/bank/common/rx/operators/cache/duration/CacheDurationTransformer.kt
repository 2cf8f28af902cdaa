/*
 * Builds a DurationCachedFlowable whose upstream records every item into a new
 * CacheDurationConsumer.
 */
package com.cysanex.bank.common.rx.operators.cache.duration

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import java.util.concurrent.TimeUnit

/**
 * Transformer to apply cache behaviour for a
 * @sample cacheForDuration
 */
class CacheDurationTransformer<T>(
    private val timeout: Long,
    private val unit: TimeUnit
) : FlowableTransformer<T, T> {

    override fun apply(upstream: Flowable<T>): Flowable<T> {
        // There is one consumer per apply call, so all subscribers of the composed Flowable share
        // one cache.
        val cacheConsumer = CacheDurationConsumer<T>(timeout, unit)
        val sharedUpstream = upstream
            .doOnNext(cacheConsumer)

        return DurationCachedFlowable<T>(sharedUpstream, cacheConsumer)
    }
}
