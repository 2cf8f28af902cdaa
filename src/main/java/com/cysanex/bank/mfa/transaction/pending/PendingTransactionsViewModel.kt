/*
 * Loads pending MFA transactions on demand and publishes them newest first. Each refresh() pushes
 * into onFetch, which fetches from TransactionListService, sorts the result and binds the request
 * to loadingState before emitting on transactions. The init block subscribes to the chain itself,
 * so fetches run even when no screen is subscribed, and that subscription is added to disposables.
 */
package com.cysanex.bank.mfa.transaction.pending

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.model.ReactiveLoadingState
import com.cysanex.bank.common.model.bindLoadingState
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.cysanex.cbankmfa.services.TransactionListService
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

class PendingTransactionsViewModel(transactionRepository: TransactionListService) :
  BaseViewModel(),
  NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

  private val onFetch = PublishProcessor.create<Unit>()
  private val loadingState = ReactiveLoadingState<List<MfaTransaction>>()

  /**
   * flatMapMaybe keeps earlier fetches running, so overlapping refreshes can all emit, in the
   * order they complete.
   */
  val transactions: Flowable<List<MfaTransaction>> = onFetch.flatMapMaybe {
    createTransactionsFlow(transactionRepository, this, it)
  }

  init {
    disposables.add(transactions.subscribeFlowable())
  }

  fun refresh() {
    onFetch.onNext(Unit)
  }

  fun getLoadingState(): ReactiveLoadingState<List<MfaTransaction>> = loadingState

  companion object {
    private fun createTransactionsFlow(
      transactionRepository: TransactionListService,
      viewModel: PendingTransactionsViewModel,
      trigger: Unit
    ) = transactionRepository.getTransactions()
      .flatMap { it.toSortedSingle() }
      .bindLoadingState(viewModel.loadingState)

    private fun List<MfaTransaction>.toSortedSingle(): Single<List<MfaTransaction>> =
      Single.fromCallable { sortByDateDescending(this) }

    /**
     * Puts the newest timeTransaction first. sortedWith is stable, so transactions with equal
     * times keep the order the service returned.
     */
    private fun sortByDateDescending(transactions: List<MfaTransaction>): List<MfaTransaction> =
      transactions.sortedWith(Comparator { transactionA, transactionB ->
        compareValues(transactionB.timeTransaction, transactionA.timeTransaction)
      })
  }
}
