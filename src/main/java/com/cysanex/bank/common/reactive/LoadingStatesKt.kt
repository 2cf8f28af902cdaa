package com.cysanex.bank.common.reactive

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Maps every upstream item to a stream of loading flags driven by the [Completable]
 * created by [completable]. Errors end in `false`.
 */
fun <T : Any?> Observable<T>.loadingStates(completable: () -> Completable): Observable<Boolean> =
        this.switchMap {
            // switchMap disposes the previous item's Completable when a new item arrives, and
            // calls completable() afresh for each item.
            completable()
                    .toSingleDefault(false)
                    .toObservable()
                    .startWith(true)
                    .onErrorReturn { false }
                    .distinctUntilChanged()
                    .debounce(250, TimeUnit.MILLISECONDS)
        }
