/*
 * Holds the state for choosing a new ceiling amount and exposes it as Rx processors that a screen
 * can observe. loadCeilings seeds the ceiling list, preselects its first entry and the alert
 * status, then fetches the credit pass for the user's account number, raising isLoading while the
 * request runs and publishing the available and current amounts or the error. selectCeiling
 * changes the selection by list position, and selectedCeilingIndex and hasSelectedCeiling are
 * derived from the list and the selection. buildSummary reads the latest values synchronously, so
 * it only reflects the pass after the request has succeeded.
 */
package com.cysanex.bank.ceilingincrease.amount

import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.ceilingincrease.models.AmountAlertStatus
import com.cysanex.bank.ceilingincrease.models.AmountResult
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.MoneyUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.plusAssign

internal class CeilingAmountViewModel(
    private val userRetriever: UserRetriever,
    private val creditPassRepository: CreditPassRepository
) : BaseViewModel() {

    val isLoading = BehaviorProcessor.createDefault(false)
    val errorProcessor = PublishProcessor.create<Throwable>()
    val availableAmount: BehaviorProcessor<Float> = BehaviorProcessor.createDefault(0f)
    val currentCeiling: BehaviorProcessor<Float> = BehaviorProcessor.createDefault(0f)
    val ceilings = BehaviorProcessor.createDefault(listOf<Int>())
    val selectedCeiling = BehaviorProcessor.createDefault(Optional.empty<Int>())
    /**
     * Emits again whenever either processor changes; for example, ceilings [500, 1000] with 1000
     * selected gives Optional(1).
     */
    val selectedCeilingIndex =
        Observable.combineLatest(ceilings.toObservable(), selectedCeiling.toObservable(), BiFunction { t1: List<Int>, t2: Optional<Int> -> indexOfCeiling(t1, t2) })
    val ceilingIncreaseType = BehaviorProcessor.createDefault(Optional.empty<AmountAlertStatus>())
    val hasSelectedCeiling = selectedCeiling.map { it.isNotEmpty() }

    fun loadCeilings(request: CeilingIncreaseCard?) {
        ceilings.offer(request?.ceilings.orEmpty())
        // When the card is null or has no ceilings, the selection becomes empty.
        selectedCeiling.offer(Optional.fromNullable(request?.ceilings?.firstOrNull()))
        ceilingIncreaseType.offer(Optional.fromNullable(AmountAlertStatus.Factory.createStatus(request)))
        // doFinally resets isLoading after success, error or disposal alike, so the loading flag
        // cannot stay true once the request ends.
        disposables += creditPassRepository.getCreditPass(userRetriever.accountNumber)
            .singleOnIo()
            .doOnSubscribe { onRequestStarted(it) }
            .doOnSuccess { onPassLoaded(request, it) }
            .doOnError { onPassError(it) }
            .doFinally { onRequestFinished() }
            .subscribeSingle()
    }

    private fun onRequestStarted(disposable: Disposable) {
        isLoading.offer(true)
    }

    private fun onPassLoaded(request: CeilingIncreaseCard?, pass: CreditPass) {
        availableAmount.offer(MoneyUtils.parseAmount(pass.comptantAvailableAmount))
        // A ceiling already on the request takes precedence over the pass's ceiling amount; it is
        // turned into a string so that both values go through the same parseAmount.
        val actualCeiling = request?.request?.ceiling?.toString() ?: pass.comptantCeilingAmount
        currentCeiling.offer(MoneyUtils.parseAmount(actualCeiling))
    }

    private fun onPassError(error: Throwable) {
        // Errors go to a PublishProcessor, so only subscribers present at the time receive them.
        errorProcessor.onNext(error)
    }

    private fun onRequestFinished() {
        isLoading.offer(false)
    }

    fun buildSummary(): AmountResult? {
        // Returns null when nothing is selected; missing amounts fall back to 0f, matching the
        // processors' defaults before the pass loads.
        val ceiling = selectedCeiling.value?.getOrNull() ?: return null
        val actualCeiling = currentCeiling.value ?: 0f
        val availableAmount = availableAmount.value ?: 0f
        return AmountResult(ceiling, actualCeiling, availableAmount)
    }

    fun selectCeiling(position: Int?) {
        val ceiling = if (position != null) {
            // The position must fall within the current list, because get throws otherwise; a null
            // position clears the selection.
            ceilings.value?.get(position)
        } else {
            null
        }

        selectedCeiling.offer(Optional.fromNullable(ceiling))
    }

    // Position of the selected ceiling in the list, empty when nothing is selected or it is not in the list.
    private fun indexOfCeiling(ceilings: List<Int>, selectedCeiling: Optional<Int>): Optional<Int> {
        val selectedCeilingValue = selectedCeiling.getOrNull()
        var index = selectedCeilingValue?.let { ceilings.indexOf(it) }
        // indexOf returns -1 for a missing value, and that is turned into null here.
        if (index != null && index < 0) {
            index = null
        }
        return Optional.fromNullable(index)
    }

}
