/*
 * Turns pushes on two trigger processors into repository calls whose results pass through
 * compute() and mainThread() to the delegate: one fetches the client type for the stored account
 * number, the other posts a termination. All four subscriptions are created in init and held in
 * one CompositeDisposable, which is cleared on ON_STOP; after that, pushed triggers reach no
 * repository call.
 */
package com.cysanex.bank.dashboard

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.cysanex.bank.common.di.applicationmode.scope.AppModeScopeProvider
import com.cysanex.bank.common.reactive.compute
import com.cysanex.bank.common.reactive.mainThread
import com.cysanex.bank.common.reactive.subscribeDisposable
import com.cysanex.bank.common.retriever.UserRetriever

import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class ConsultationClientReactive (context: Context, private val delegate: ClientCallback): LifecycleObserver{

    private val koinComponent = AppModeScopeProvider()
    val koinScope get() = koinComponent.scope

    // The scope is resolved now; the repository itself is fetched on first use.
    val repository: ConsultationClientRepository by koinScope.inject()

    private val compositeDisposable = CompositeDisposable()

    val clientTypeTrigger: PublishProcessor<Boolean> = PublishProcessor.create()
    val resiliationTrigger: PublishProcessor<Boolean> = PublishProcessor.create()

    private val userRetriever: UserRetriever = UserRetriever.getInstance()

    /**
     * On error, onError runs first and retry then resubscribes to the trigger, so a failed call
     * does not end the stream and the next push starts a new fetch.
     */
    private val clientTypeStream = clientTypeTrigger
            .compute()
            .flatMapMaybe { Maybe.fromCallable { repository.fetchClientType(userRetriever.accountNumber) } }
            .mainThread()
            .doOnError {delegate.onError(Exception(it))}
            .retry()
            .doOnNext { clientReactivePojo ->
                if (clientReactivePojo !=null){
                    delegate.onResult(clientReactivePojo)
                }
            }

    private val resiliationStream = resiliationTrigger.compute()
            .flatMapMaybe { Maybe.fromCallable { repository.postResiliation(delegate::onError) } }
            .mainThread()
            .doOnError { delegate.onError(Exception(it)) }
            .retry()
            .doOnNext { response ->
                if (response != null) {
                    delegate.onResult(response)
                }
            }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onClear(){
        // clear disposes all four subscriptions, and since only init adds them, the streams stay
        // stopped for the rest of this object's life.
        compositeDisposable.clear()
    }

    init {
        compositeDisposable.apply {
            add(clientTypeTrigger.subscribeDisposable())
            add(clientTypeStream.subscribeDisposable())
            add(resiliationTrigger.subscribeDisposable())
            add(resiliationStream.subscribeDisposable())
        }
    }

}
