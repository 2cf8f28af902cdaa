/*
 * Keeps one loan's figures in BehaviorProcessors, which replay their latest value to each new
 * subscriber. selectAccount calls loadCreditData, which finds the credit for an account number and
 * pushes four single figures plus a list of eight label/value rows. The processors are returned as
 * they are, not as read-only flowables, so callers receive the same objects that hold the values.
 */
package com.cysanex.bank.loan

import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.UserCredit
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.ext.toDecimalString
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.hub.common.helper.OperationHelper
import com.cysanex.bank.loan.models.CreditDataItem
import io.reactivex.processors.BehaviorProcessor

/**
 * @note
 * View model that holds loan data
 */
class LoanViewModel(
    private val userRetriever: UserRetriever
) : BaseViewModel() {

    /**
     * todu is consumed by the fragment as the remaining amount; the other processors match the
     * fragment's instalment, refunded, date and credit-row views.
     */
    private val toduProcessor = BehaviorProcessor.create<Float>()
    private val amountRefundedProcessor = BehaviorProcessor.create<Float>()
    private val monthlyInstalmentProcessor = BehaviorProcessor.create<Float>()
    private val nextPaymentDateProcessor = BehaviorProcessor.create<String>()
    private val creditItemsProcessor = BehaviorProcessor.create<List<CreditDataItem>>()

    fun getToduFlow(): BehaviorProcessor<Float> = toduProcessor
    fun getAmountRefundedFlow(): BehaviorProcessor<Float> = amountRefundedProcessor
    fun getMonthlyInstalmentFlow(): BehaviorProcessor<Float> = monthlyInstalmentProcessor
    fun getNextPaymentDateFlow(): BehaviorProcessor<String> = nextPaymentDateProcessor
    fun getCreditItemsFlow(): BehaviorProcessor<List<CreditDataItem>> = creditItemsProcessor

    companion object {
        private val DEFAULT_SORT_ORDER = OperationHelper.OperationSortType.DATE_RECENTE
        fun getDefaultSortOrder() = DEFAULT_SORT_ORDER
    }

    /**
     * A null panorama, null userCredits or no matching account all end in the LocalizedException;
     * with duplicates the first match wins. Nothing is emitted before the lookup succeeds, so on
     * failure every processor keeps its previous value.
     */
    fun loadCreditData(accountNumber: String) {
        val creditData = userRetriever.getPanoramaBanque()
            ?.userCredits
            ?.firstOrNull { it.accountNumber == accountNumber }
            ?: throw LocalizedException("No creditData found for accountNumber : $accountNumber")

        toduProcessor.onNext(creditData.todu)
        amountRefundedProcessor.onNext(creditData.amountRefoundedToDate)
        monthlyInstalmentProcessor.onNext(creditData.monthlyInstalment)
        nextPaymentDateProcessor.onNext(creditData.nextPaymentDate)
        creditItemsProcessor.onNext(buildCreditItems(creditData))
    }

    /**
     * Each row pairs a label with a format resource and its argument; a null field gives a null
     * argument. Duration, insuranceMonthlyAmount and lastPaymentDate are passed as they are, not
     * through toDecimalString.
     */
    fun buildCreditItems(creditData: UserCredit) = listOf(
        CreditDataItem(
            label = R.string.loan_bo_amount_borrowed,
            valueRes = R.string.amount_euro,
            arg = creditData.loadAmount?.toDecimalString()
        ),
        CreditDataItem(
            label = R.string.loan_bo_credit_duration,
            valueRes = R.string.n_month,
            arg = creditData.duration
        ),
        CreditDataItem(
            label = R.string.loan_bo_whole_real_annual_rate,
            valueRes = R.string.n_percent,
            arg = creditData.wholeRealAnnualRate?.toDecimalString()
        ),
        CreditDataItem(
            label = R.string.loan_bo_todu,
            valueRes = R.string.amount_euro,
            arg = creditData.todu?.toDecimalString()
        ),
        CreditDataItem(
            label = R.string.loan_bo_insurance,
            arg = null,
            valueRes = if (creditData.hasInsurance == true) R.string.yes else R.string.no
        ),
        CreditDataItem(
            label = R.string.loan_bo_insurance_total_amount,
            valueRes = R.string.amount_euro,
            arg = creditData.insuranceTotalAmount?.toDecimalString()
        ),
        CreditDataItem(
            label = R.string.loan_bo_insurance_monthly_amount,
            valueRes = R.string.amount_euro,
            arg = creditData.insuranceMonthlyAmount
        ),
        CreditDataItem(
            label = R.string.loan_bo_end_date,
            valueRes = R.string.string,
            arg = creditData.lastPaymentDate
        )
    )

    /**
     * Exceptions from loadCreditData reach the caller here, which is the fragment's
     * onAccountSelected.
     */
    fun selectAccount(accountNumber: String) {
        loadCreditData(accountNumber)
    }
}
