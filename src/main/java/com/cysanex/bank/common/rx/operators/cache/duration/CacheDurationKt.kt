/*
 * Lets subscribers within the timeout receive the last item instead of subscribing upstream again.
 */
package com.cysanex.bank.common.rx.operators.cache.duration

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

fun <T> Flowable<T>.cacheForDuration(timeout: Long, unit: TimeUnit): Flowable<T> =
    this.compose(CacheDurationTransformer(timeout, unit))
