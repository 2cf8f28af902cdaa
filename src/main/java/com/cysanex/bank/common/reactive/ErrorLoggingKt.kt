package com.cysanex.bank.common.reactive

import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Used as the onError consumer of every subscription below; having one keeps RxJava from sending
 * errors to RxJavaPlugins as OnErrorNotImplementedException.
 */
fun logStreamError(e: Throwable) {
    e.message
}

/**
 * Subscribes ignoring the result and logging errors.
 */
fun Completable.subscribeAndLog(): Disposable = this.subscribe({}, ::logStreamError)

/**
 * Subscribes ignoring emitted items and logging errors.
 */
fun <T : Any?> Flowable<T>.subscribeAndLog(): Disposable =
        this.subscribe({}, ::logStreamError)

/**
 * Subscribes ignoring emitted items and logging errors.
 */
fun <T : Any?> Maybe<T>.subscribeAndLog(): Disposable =
        this.subscribe({}, ::logStreamError)

/**
 * Subscribes ignoring emitted items and logging errors.
 */
fun <T : Any?> Observable<T>.subscribeAndLog(): Disposable =
        this.subscribe({}, ::logStreamError)

/**
 * Subscribes ignoring emitted items and logging errors.
 */
fun <T : Any?> Single<T>.subscribeAndLog(): Disposable =
        this.subscribe({}, ::logStreamError)

/**
 * Logs and reports errors of the subscription using [errorNotifier].
 */
fun Completable.subscribeAndReport(errorNotifier: ErrorNotifier): Disposable =
        this.subscribe({}, { e ->
            logStreamError(e)
            // Called after logging, once per failed subscription, with the error that ended the
            // stream.
            errorNotifier.onReactiveError(e)
        })

/**
 * Logs and reports errors of the subscription using [errorNotifier].
 */
fun <T : Any?> Flowable<T>.subscribeAndReport(errorNotifier: ErrorNotifier): Disposable =
        this.subscribe({}, { e ->
            logStreamError(e)
            // Same order as the Completable variant: log first, then report.
            errorNotifier.onReactiveError(e)
        })

/**
 * Logs and reports errors of the subscription using [errorNotifier].
 */
fun <T : Any?> Observable<T>.subscribeAndReport(errorNotifier: ErrorNotifier): Disposable =
        this.subscribe({}, { e ->
            logStreamError(e)
            // Same order as the Completable variant: log first, then report.
            errorNotifier.onReactiveError(e)
        })
