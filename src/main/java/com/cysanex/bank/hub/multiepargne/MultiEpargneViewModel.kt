/*
 * Loads savings accounts for one AccountMode and publishes them as a HubMultiEpargneDisplayModel
 * through loadingState. Each triggerFetch pushes a signal into fetchTrigger, which runs the
 * interactor query chosen by fetchAccount. The subscription is held in disposables, so it lives as
 * long as the view model.
 */
package com.cysanex.bank.hub.multiepargne

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.model.ReactiveLoadingState
import com.cysanex.bank.common.model.bindLoadingState
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.hub.multiepargne.data.MultiEpargneInteractor
import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class MultiEpargneViewModel(
    val accountMode: AccountMode,
    private val interactor: MultiEpargneInteractor
) : BaseViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl() {
    internal val accountsProcessor = BehaviorProcessor.create<ArrayList<SavingsAccountDTO>>()

    internal val selectedAccountProcessor = PublishProcessor.create<SavingsAccountDTO>()

    private val fetchTrigger = PublishProcessor.create<Unit>()

    val loadingState = ReactiveLoadingState<HubMultiEpargneDisplayModel>()

    // Each fetch trigger reloads the accounts for the current mode and reports progress through loadingState
    private val onAccountsFetch = fetchTrigger.switchMapMaybe {
        fetchAccount(accountMode).map { list -> HubMultiEpargneDisplayModel(list) }.bindLoadingState(loadingState)
    }

    init {
        // This subscription must exist before triggerFetch runs, because a PublishProcessor gives
        // nothing to later subscribers and the first fetch would be lost.
        disposables.add(onAccountsFetch.subscribeFlowable())
        triggerFetch()
    }

    /**
     * ACCOUNT_DETAIL keeps every primary account. VERSEMENT drops CAT and untyped primary
     * accounts. E_RELEVE adds the secondary accounts and keeps untyped ones.
     */
    fun fetchAccount(mode: AccountMode): Single<List<SavingsAccountDTO>> = when (mode) {
        AccountMode.ACCOUNT_DETAIL -> interactor.fetchAccounts()
        AccountMode.VERSEMENT -> interactor.fetchNonCatAccounts()
        AccountMode.E_RELEVE -> interactor.fetchNonCatAccountsStrict()
    }

    fun triggerFetch() = fetchTrigger.onNext(Unit)
}
