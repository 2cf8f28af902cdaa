package com.cysanex.bank.common.reactive

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Converts Observable to Flowable with LATEST backpressure strategy.
 */
fun <T : Any?> Observable<T>.toFlowable(): Flowable<T> = this.toFlowable(BackpressureStrategy.LATEST)

/**
 * Converts Flowable to Single by taking only the first value.
 */
fun <T : Any?> Flowable<T>.toSingle(): Single<T> = this.take(1).singleOrError()
