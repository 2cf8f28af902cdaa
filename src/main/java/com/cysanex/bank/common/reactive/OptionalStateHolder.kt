package com.cysanex.bank.common.reactive

import com.cysanex.bank.common.model.Optional
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

/**
 * A bean holding a value of an asynchronous computation. The value may or may not be
 * present in the underlying mutable holder at the time of call to [awaitValue], but is
 * delivered to every observer as soon as it's set by a call to [setValue].
 */
class OptionalStateHolder<T : Any> {
    /**
     * BehaviorProcessor hands its latest Optional to each new subscriber, so awaitValue starts
     * from the current state.
     */
    private val state: BehaviorProcessor<Optional<T>> = BehaviorProcessor.createDefault(Optional.empty())

    /**
     * Emits the current value, or the next one once it is set.
     */
    fun awaitValue(): Single<T> = state
            .unwrap()
            .toSingle()

    /**
     * Each call replaces the held value; pending awaitValue calls complete on the first present
     * value.
     */
    fun setValue(t: T?) = state.onNext(Optional.fromNullable(t))
}
