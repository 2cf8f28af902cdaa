/*
 * Backs an amount entry screen: loadTransfer fetches a credit transfer on the IO scheduler, and
 * its result fills the RIB and available amount processors, while loading and errors go to their
 * own streams. Typed text arrives through setAmountText. amountState and validAmount recompute
 * from the latest available amount and text whenever either changes. buildAmountRequest reads the
 * current text and RIB at the moment it is called.
 */
package com.cysanex.bank.expressfinance.amount

import com.cysanex.bank.business.models.creditpass.CreditPassTransfer
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.expressfinance.enums.AmountValidationType
import com.cysanex.bank.expressfinance.models.AmountResult
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class ExpressAmountViewModel(private val creditPassRepository: CreditPassRepository) : BaseViewModel() {

    companion object {
        private const val DEFAULT_MINIMUM_AMOUNT = 15f
        private const val FRENCH_DECIMAL_SEPARATOR = ","
    }

    /**
     * True from the call to loadTransfer until doFinally runs on success, error or disposal.
     */
    var requesting = false
        private set

    /**
     * Starts true, and a finished load, successful or failed, sets it to false.
     */
    val loadingProcessor = BehaviorProcessor.createDefault(true)
    val ribProcessor = BehaviorProcessor.createDefault("")
    val availableAmountProcessor = BehaviorProcessor.createDefault(0f)
    /**
     * Emits true at first, since the default available amount of 0 is under the minimum of 15.
     */
    val belowMinimalAmount = availableAmountProcessor.map { it < DEFAULT_MINIMUM_AMOUNT }
    val amountTextProcessor = BehaviorProcessor.createDefault("")
    /**
     * Each value from either processor triggers a recompute, and the mapper reads both current
     * values rather than the emitted item, so a new subscriber gets two emissions, one per
     * default.
     */
    val amountState = Flowable.merge(availableAmountProcessor, amountTextProcessor).map { mapAmountState() }
    val validAmount = Flowable.merge(availableAmountProcessor, amountTextProcessor).map { mapValid() }
    val errors = PublishProcessor.create<Throwable>()

    private fun showLoading(disposable: Disposable) {
        loadingProcessor.offer(true)
    }

    private fun emitError(error: Throwable) {
        loadingProcessor.offer(false)
        errors.offer(error)
    }

    private fun onTransferLoaded(transfer: CreditPassTransfer) {
        ribProcessor.offer(transfer.rib)
        availableAmountProcessor.offer(transfer.availableCreditAmount)
        loadingProcessor.offer(false)
    }

    // A lone separator or any decimal part is reported before the bounds check
    private fun mapAmountState(): AmountValidationType {
        // A non-positive available amount means nothing has loaded, so the result is NONE rather
        // than BOUNDS.
        val maxAmount = availableAmountProcessor.value?.takeIf { it > 0f }
        val currentAmount = amountTextProcessor.value?.toFloatOrNull()
        return when {
            amountTextProcessor.value == FRENCH_DECIMAL_SEPARATOR -> AmountValidationType.DECIMAL
            amountTextProcessor.value?.contains(FRENCH_DECIMAL_SEPARATOR) == true -> AmountValidationType.AMOUNT_WITH_DECIMAL
            maxAmount == null || currentAmount == null -> AmountValidationType.NONE
            // With 100 available, text 10 or 150 gives BOUNDS, while 50 gives NONE.
            currentAmount < DEFAULT_MINIMUM_AMOUNT || currentAmount > maxAmount -> AmountValidationType.BOUNDS
            else -> AmountValidationType.NONE
        }
    }

    private fun mapValid(): Boolean {
        val maxAmount = availableAmountProcessor.value?.takeIf { it > 0f }
        // Empty or unparseable text counts as 0, which is under the minimum, so it is never valid.
        val currentAmount = amountTextProcessor.value?.toFloatOrNull() ?: 0f
        // With 100 available, 50 is valid and 150 is not; with 0 or less available, nothing is
        // valid.
        return maxAmount?.let { currentAmount in DEFAULT_MINIMUM_AMOUNT..maxAmount } ?: false
    }

    fun setAmountText(text: String) {
        // Equal text is skipped, so the merged streams don't recompute for an unchanged value.
        if (amountTextProcessor.value != text) {
            amountTextProcessor.onNext(text)
        }
    }

    fun loadTransfer(accountNumber: String) {
        requesting = true
        // Both emitError and onTransferLoaded set loading to false, so loading ends on either
        // outcome.
        val disposable = creditPassRepository.getCreditPassTransfer(accountNumber)
            .singleOnIo()
            .doOnSubscribe { showLoading(it) }
            .doOnError(::emitError)
            .doOnSuccess(::onTransferLoaded)
            .doFinally { requesting = false }
            .subscribeSingle()
        disposables.add(disposable)
    }

    fun buildAmountRequest(): AmountResult {
        // Text that doesn't parse falls back to 0.0, and a missing RIB falls back to an empty
        // string.
        return AmountResult(amountTextProcessor.value?.toDoubleOrNull() ?: 0.0, ribProcessor.value ?: "")
    }

}
