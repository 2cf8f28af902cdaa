package com.cysanex.bank.common.reactive

import com.cysanex.bank.common.model.Optional
import io.reactivex.Flowable

/**
 * Unwraps the stream of optionals emitting the underlying value if present. Empty values are
 * converted to errors.
 */
fun <T : Any?> Flowable<Optional<T>>.unwrap(): Flowable<T> =
        this.flatMap { option ->
            option.fold(
                    { Flowable.error<T>(IllegalStateException("Optional data is empty.")) },
                    { Flowable.just(it) })
        }

/**
 * Flattens the stream of optionals emitting the underlying value if present. Empty values are
 * ignored.
 */
fun <T : Any?> Flowable<Optional<T>>.flatten(): Flowable<T> =
        this.flatMap { option ->
            option.fold(
                    { Flowable.empty<T>() },
                    { Flowable.just(it) })
        }
