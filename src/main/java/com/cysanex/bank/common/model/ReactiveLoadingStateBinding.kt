/*
 * Ties a Single's lifecycle to the state: subscribing sets LOADING, then SUCCESS or ERROR;
 * failures end the Maybe empty instead of propagating.
 */
@file:JvmName("ReactiveLoadingStateKt")

package com.cysanex.bank.common.model

import io.reactivex.Maybe
import io.reactivex.Single

fun <T> Single<T>.bindLoadingState(asyncOperationState: ReactiveLoadingState<T>): Maybe<T> =
        doOnSubscribe { asyncOperationState.onLoading() }
                .doOnSuccess(asyncOperationState::onSuccess)
                .doOnError(asyncOperationState::onError)
                .toMaybe()
                .onErrorResumeNext(Maybe.empty())
