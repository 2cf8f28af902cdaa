/*
 * Broadcasts loading, success and error events through one PublishProcessor to derived loading,
 * hasError, error and success Flowables. A publish processor holds no current state, so
 * subscribers only see events pushed after they subscribe.
 */
package com.cysanex.bank.common.model

import com.cysanex.bank.common.model.ReactiveLoadingEvent.Status.ERROR
import com.cysanex.bank.common.model.ReactiveLoadingEvent.Status.LOADING
import com.cysanex.bank.common.model.ReactiveLoadingEvent.Status.SUCCESS
import com.cysanex.bank.common.reactive.flowableOnComputation
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class ReactiveLoadingEvent<T> {

    data class State<T> (
            val status: ReactiveLoadingEvent.Status,
            val data: T? = null,
            val error: Throwable? = null
    )

    enum class Status {
        LOADING,
        SUCCESS,
        ERROR
    }

    /**
     * Only the on* methods push here, and every derived Flowable reads this one stream, so each
     * event updates them together.
     */
    private val stateSink: PublishProcessor<State<T>> = PublishProcessor.create()
    private val state: Flowable<State<T>> = flowableOnComputation(stateSink)

    // A Flowable that reacts on the state of ReactiveLoadingEvent
    val loading: Flowable<Boolean> = state
        .map { it.status == LOADING }
        .distinctUntilChanged()

    val hasError: Flowable<Pair<Boolean, Throwable?>> = state
        .map { (it.status == ERROR) to it.error }
        .distinctUntilChanged()

    val error: Flowable<Pair<Boolean, Throwable?>> = hasError.filter { it.first }

    /**
     * Deduplication runs before the filter, so two successive onSuccess calls with equal data emit
     * once, and a SUCCESS carrying null data is dropped.
     */
    val success: Flowable<T> = state
        .map { (it.status == SUCCESS) to it.data }
        .distinctUntilChanged()
        .filter { it.first && it.second != null }
        .map { it.second!! }

    fun onError(throwable: Throwable) {
        stateSink.onNext(State(ERROR, null, throwable))
    }

    fun onLoading() {
        stateSink.onNext(State(LOADING))
    }

    fun onSuccess(data: T) {
        stateSink.onNext(State(SUCCESS, data))
    }

}
