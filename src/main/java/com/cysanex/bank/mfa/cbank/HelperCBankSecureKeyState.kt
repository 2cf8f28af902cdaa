/*
 * Watches the repository's transaction cache while a lifecycle owner lives, and tells one
 * registered callback whether any pending transaction exists. The repository is taken from a Koin
 * scope on first use in ON_CREATE. Each cache emission is mapped to a TransactionState and passed
 * to the delegate. Emissions that arrive while no delegate is set are dropped, and ON_DESTROY
 * removes both the delegate and the subscription.
 */
package com.cysanex.bank.mfa.cbank

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.mfa.cbank.TransactionState.HAS_TRANSACTION
import com.cysanex.bank.mfa.cbank.TransactionState.NO_TRANSACTION
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.scope.Scope

class HelperCBankSecureKeyState : LifecycleObserver {

    private var stateDelegate: ((TransactionState) -> Unit)? = null

    private val scopeHolder = ScopeHolder()
    /**
     * Initialized from scopeHolder while the object is built, so scopeHolder must stay declared
     * above this line.
     */
    private val koinScope: Scope = getKoinScope()
    private val cbankRepository: CloudCardRepositoryImpl by lazy {
        koinScope.get<CloudCardRepositoryImpl>()
    }

    private val disposables = CompositeDisposable()

    fun setDelegate(delegate: (TransactionState) -> Unit) {
        stateDelegate = delegate
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The cache is a BehaviorProcessor that starts with a list, so subscribing delivers the
        // current state at once.
        disposables.add(cbankRepository
                .transactionCache
                .flowableOnMainThread()
                .map { items -> items.toTransactionState() }
                .doOnNext(::notifyDelegate)
                .subscribeFlowable())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stateDelegate = null
        // clear disposes the subscription but leaves the container usable, so a later ON_CREATE
        // can subscribe again.
        disposables.clear()
    }

    fun getKoinScope(): Scope = scopeHolder.scope

    /**
     * Example: a list of two transactions gives HAS_TRANSACTION, and an empty list gives
     * NO_TRANSACTION.
     */
    private fun List<MfaTransaction>.toTransactionState() = if (isNotEmpty()) {
        HAS_TRANSACTION
    } else {
        NO_TRANSACTION
    }

    private fun notifyDelegate(newTransactionState: TransactionState) {
        stateDelegate?.invoke(newTransactionState)
    }
}
