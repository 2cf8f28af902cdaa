package com.cysanex.bank.components.button

import com.cysanex.bank.common.reactive.loadingStates
import com.cysanex.bank.common.reactive.toMainThreadStream
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Bind the button's loading state
 * to be run with another completable
 */
fun <T> ButtonLoader.clicksLoader(completable: () -> Completable)
        = ObservableTransformer<T, Boolean>
{ runWithLoading(completable, this, it) }

/**
 * Runs the [completableAction] turning the button into a loading state
 * with [ButtonLoader.startLoading] while it runs and
 * [ButtonLoader.stopLoading] after it has completed
 */
private fun <T> runWithLoading
        (completableAction: () -> Completable, buttonLoader: ButtonLoader, triggered: Observable<T>)
        = triggered.loadingStates(completableAction)
            .toMainThreadStream().doOnNext { buttonLoader.setLoadingState(it) }

/**
 * Set the loading state for the button when
 * an operation is in progress
 */
private fun ButtonLoader.setLoadingState(isLoading: Boolean) {
    // Each emitted state maps directly to one start or stop call on the button.
    if (isLoading) startLoading() else stopLoading()
}
