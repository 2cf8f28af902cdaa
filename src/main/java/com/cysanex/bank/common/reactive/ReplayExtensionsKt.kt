package com.cysanex.bank.common.reactive

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Returns a Flowable that can be subscribed by multiple subscribers sharing a single
 * upstream subscription, replaying the latest item.
 */
fun <T : Any?> Flowable<T>.shareReplay(): Flowable<T> = this.replayLatest()

/**
 * Returns a Flowable that can be subscribed by multiple subscribers sharing a single
 * upstream subscription, replaying the latest item.
 */
fun <T : Any?> Single<T>.shareReplay(): Flowable<T> = this.toFlowable().shareReplay()

/**
 * Returns a Flowable that can be subscribed by multiple subscribers; the upstream
 * is connected on the first subscription.
 */
fun <T : Any?> Flowable<T>.publishAutoConnect(): Flowable<T> = this.publish().autoConnect()

/**
 * Converts to Flowable and shares it via [publishAutoConnect].
 */
fun <T : Any?> Single<T>.publishAutoConnect(): Flowable<T> = this.toFlowable().publishAutoConnect()

/**
 * Returns a Flowable that shares a single subscription to the underlying source
 * and replays the last emitted item to any subscriber.
 */
fun <T : Any?> Flowable<T>.replayLatest(): Flowable<T> =
        this.share().replay(1).autoConnect()
