/*
 * Unwraps Optional streams: the Flowable drops empty values, while the Single fails on an empty
 * one.
 */
package com.cysanex.bank.common.model

import io.reactivex.Flowable
import io.reactivex.Single

fun <T> Flowable<Optional<T>>.unfoldOptionAsEmpty(): Flowable<T> =
    filter { it.isNotEmpty() }.map { it.getOrNull()!! }

fun <T> Single<Optional<T>>.unfoldOptionOrError(): Single<T> =
        map { it.getOrNull()!! }
