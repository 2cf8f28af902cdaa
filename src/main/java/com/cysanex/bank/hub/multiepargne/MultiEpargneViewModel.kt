package com.cysanex.bank.hub.multiepargne

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.model.ReactiveLoadingState
import com.cysanex.bank.common.model.bindLoadingState
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.hub.comptesurlivret.versement.data.BankSavingsDTO
import com.cysanex.bank.hub.multiepargne.data.MultiEpargneInteractor
import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel
import io.reactivex.processors.a_2
import io.reactivex.processors.c
import io.reactivex.u

class MultiEpargneViewModel(
    val accountMode: AccountMode,
    private val interactor: MultiEpargneInteractor
) : BaseViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl() {
    internal val accountsProcessor = a_2.P0<ArrayList<BankSavingsDTO>>()

    internal val selectedAccountProcessor = c.P0<BankSavingsDTO>()

    private val fetchTrigger = c.P0<Unit>()

    val loadingState = ReactiveLoadingState<HubMultiEpargneDisplayModel>()

    // Each fetch trigger reloads the accounts for the current mode and reports progress through loadingState
    private val onAccountsFetch = fetchTrigger.O {
        bindLoadingState(fetchAccount(accountMode).x { list -> HubMultiEpargneDisplayModel(list) }, loadingState)
    }

    init {
        // Subscribe before the first trigger so the fetch started in init reaches onAccountsFetch.
        compositeDisposable.b(subscribeFlowable(onAccountsFetch))
        triggerFetch()
    }

    /**
     * ACCOUNT_DETAIL lists every primary account; VERSEMENT drops CAT and untyped primary
     * accounts; E_RELEVE adds secondary accounts and drops only CAT ones.
     */
    fun fetchAccount(mode: AccountMode): u<List<BankSavingsDTO>> = when (mode) {
        AccountMode.ACCOUNT_DETAIL -> interactor.fetchAccounts()
        AccountMode.VERSEMENT -> interactor.fetchNonCatAccounts()
        AccountMode.E_RELEVE -> interactor.fetchNonCatAccountsStrict()
    }

    /**
     * Each call starts a new load for accountMode; the first one is made from init.
     */
    fun triggerFetch() = fetchTrigger.d(Unit)
}
