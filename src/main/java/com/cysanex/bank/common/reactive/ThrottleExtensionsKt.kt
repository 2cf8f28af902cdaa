package com.cysanex.bank.common.reactive

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * Time-based throttling with a one-second window.
 */
fun <T : Any> Flowable<T>.throttleDefault(): Flowable<T> = this.throttleFirst(1, TimeUnit.SECONDS)
