/*
 * Wraps a Single so that subscribing signals loading and its outcome reaches the event; errors are
 * swallowed, and the Maybe completes empty.
 */
@file:JvmName("ReactiveLoadingEventKt")

package com.cysanex.bank.common.model

import io.reactivex.Maybe
import io.reactivex.Single

fun <T> Single<T>.bindLoadingEvent(asyncOperationState: ReactiveLoadingEvent<T>): Maybe<T> =
    doOnSubscribe { asyncOperationState.onLoading() }
        .doOnSuccess(asyncOperationState::onSuccess)
        .doOnError(asyncOperationState::onError)
        .toMaybe()
        .onErrorResumeNext(Maybe.empty())
