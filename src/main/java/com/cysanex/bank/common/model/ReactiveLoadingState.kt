/*
 * Tracks one async operation's status in a BehaviorProcessor seeded with INIT, exposing loading,
 * error and success Flowables. A new subscriber first receives the latest state, and reset returns
 * it to INIT.
 */
package com.cysanex.bank.common.model

import com.cysanex.bank.common.model.ReactiveLoadingState.Status.ERROR
import com.cysanex.bank.common.model.ReactiveLoadingState.Status.INIT
import com.cysanex.bank.common.model.ReactiveLoadingState.Status.LOADING
import com.cysanex.bank.common.model.ReactiveLoadingState.Status.SUCCESS
import com.cysanex.bank.common.reactive.flowableOnComputation
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class ReactiveLoadingState<T> {

    data class State< T> (
            val status: ReactiveLoadingState.Status,
            val data: T? = null,
            val error: Throwable? = null
    )

    enum class Status {
        INIT,
        LOADING,
        SUCCESS,
        ERROR
    }

    /**
     * Starting at INIT makes loading emit false to its first subscriber before any on* call.
     */
    private val stateSink: BehaviorProcessor<State<T>> = BehaviorProcessor.createDefault(State(INIT))
    private val state: Flowable<State<T>> = flowableOnComputation(stateSink)

    // A Flowable that reacts on the state of ReactiveLoadingState
    val loading: Flowable<Boolean> = state.map { it.status == LOADING }
            .distinctUntilChanged()

    val hasError: Flowable<Pair<Boolean, Throwable?>> = state
            .map { (it.status == ERROR) to it.error }
            .distinctUntilChanged()

    val error: Flowable<Pair<Boolean, Throwable?>> = hasError.filter { it.first }

    /**
     * A late subscriber receives the latest success again; equal consecutive successes are
     * collapsed before filtering, so only the first emits.
     */
    val success: Flowable<T> = state
            .map { (it.status == SUCCESS) to it.data }
            .distinctUntilChanged()
            .filter { it.first && it.second != null }
            .map { it.second!! }

    /**
     * Passing through INIT changes the success and error pairs, so a later success or error equal
     * to the previous one emits again.
     */
    fun reset() {
        stateSink.onNext(State(INIT))
    }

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
