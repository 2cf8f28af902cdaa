/*
 * Drives the deposit amount screen: it loads the credit and debit accounts plus the funds-origin
 * choices, tracks the typed amount and checked origins, and turns a submit into either an error
 * message or the deposit data. State lives in RxJava processors that the screen observes, while
 * the on*, set* and select* methods push new values into them and recompute canSubmit.
 * loadAccounts must run first, since submit reports an account error until accountsData and
 * selectedDebitAccount hold values. Account lookups go through the current user from
 * UserRetriever, and funds origins and passbook data come from FundsOriginPaymentService.
 */
package com.cysanex.bank.deposit.amount

import com.cysanex.bank.deposit.models.isAmountLimited
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.FundsOriginTypeAccess
import com.cysanex.bank.business.models.exceptions.CBQConvertigoFunctionalErrorException
import com.cysanex.bank.business.models.passbookpayment.PassbookPayment
import com.cysanex.bank.business.services.FundsOriginPaymentService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.CBQException
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.reactive.applySchedulers
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.view.AccountSummary
import com.cysanex.bank.common.view.TransferAccounts
import com.cysanex.bank.deposit.amount.adapter.FundsOriginItem
import com.cysanex.bank.deposit.models.DepositAmountEvent
import com.cysanex.bank.deposit.models.DepositAmountState
import com.cysanex.bank.deposit.models.DepositData

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import java.util.ArrayList

class DepositAmountViewModel(
    private val userRetriever: UserRetriever,
    private val depositPaymentService: FundsOriginPaymentService
) : BaseViewModel() {

    /**
     * Set to false only after a full successful load, so a failed load can be retried and a
     * successful one is not repeated for the life of this view model.
     */
    private var shouldFetchAccounts = true

    val errors = BehaviorProcessor.create<Throwable>()
    val loading = BehaviorProcessor.create<Boolean>()

    val accountsData = BehaviorProcessor.create<TransferAccounts>()
    val selectedDebitAccount = BehaviorProcessor.create<AccountSummary>()
    /**
     * Emits NaN when the selected account has no cap, unlike computeMaxAmount, which uses
     * Float.MAX_VALUE for the same case; a limited account with displayBalance 300 emits 300.0.
     */
    val maxAmount: Flowable<Float> = selectedDebitAccount.map { account ->
        if (account.accountType?.isAmountLimited() == true && account.displayBalance != null) {
            account.displayBalance!!.toFloat()
        } else {
            Float.NaN
        }
    }

    val amountDeposit = BehaviorProcessor.createDefault<String>("")
    /**
     * Carries the value submit uses as the minimum amount, recomputed each time new accounts are
     * published.
     */
    val amountMaxLength: Flowable<Int> = accountsData.map { computeMaxLength(it.creditAccount.accountType) }

    /**
     * Re-evaluated on each amount emission, paired with the latest selected account, so amounts
     * emitted before any account is selected produce no state. With a limited balance of 300,
     * "350" yields the max-amount error with 300.0 as its argument, while "" or non-numeric text
     * yields the empty state.
     */
    val amountValidation: Flowable<DepositAmountState> = amountDeposit.withLatestFrom(
        selectedDebitAccount,
        BiFunction { amount: String, acc: AccountSummary ->
            val amountVal = amount.toIntOrNull()

            val limit = computeMaxAmount(acc)

            if (amountVal != null && amountVal > computeMaxAmount(acc)) {
                DepositAmountState(
                    R.string.deposit_choose_amount_error_max_amount,
                    arrayOf<Any>(limit)
                )
            } else {
                DepositAmountState.empty()
            }
        }
    )

    val fundsOriginItems = BehaviorProcessor
        .createDefault(
            arrayListOf<FundsOriginItem>()
        )

    val resultEvents = PublishProcessor.create<DepositAmountEvent>()

    val canSubmit = BehaviorProcessor.createDefault<Boolean>(false)

    /**
     * Repeats are ignored, so subscribers and canSubmit react only to real edits.
     */
    fun onAmountChanged(s: String?) {
        if (amountDeposit.value != s) {
            amountDeposit.onNext(s)
            updateCanSubmit(fundsOriginItems.value, s?.toIntOrNull())
        }
    }

    /**
     * Null and the already selected account are ignored, so loadAccounts can pass null when there
     * is not exactly one debit account without clearing the current choice.
     */
    fun selectDebitAccount(account: AccountSummary?) {
        if (account != null && account != selectedDebitAccount.value) {
            selectedDebitAccount.onNext(account)
        }
    }

    fun updateCanSubmit(items: ArrayList<FundsOriginItem>?, amount: Int?) {
        // True only when at least one origin is checked and the amount parses as an Int; range
        // checks are left to submit.
        canSubmit.onNext(items?.any { it.isChecked } == true && amount != null)
    }

    fun setFundsOriginSelected(label: String, selected: Boolean) {
        val list = fundsOriginItems.value ?: return
        // Matches only an item whose checked state would actually change, so a redundant call
        // finds no index and emits nothing.
        val index = list.indexOfFirst { it.label == label && it.isChecked != selected }
        if(index>=0) {
            val item = list[index]
            // The list is edited in place and the same instance is re-emitted. Deselecting also
            // discards the item's free text, which submit then sees as an empty specifyValue.
            list[index] = FundsOriginItem(
                label,
                item.code,
                selected,
                item.canBeSpecified,
                if (selected) item.specifyValue else ""
                )

            fundsOriginItems.onNext(list)

            updateCanSubmit(list, amountDeposit.value?.toIntOrNull())
        }
    }

    fun setFundsOriginSpecifyValue(label: String, specifyValue: String) {
        val list = fundsOriginItems.value ?: return
        val index = list.indexOfFirst { it.label == label && it.specifyValue != specifyValue }
        if(index>=0) {
            val item = list[index]
            list[index] = FundsOriginItem(
                label,
                item.code,
                item.isChecked,
                item.canBeSpecified,
                specifyValue
                )

            // Unlike setFundsOriginSelected, this does not recompute canSubmit; the free text is
            // checked only at submit.
            fundsOriginItems.onNext(list)
        }
    }


    /**
     * Checks run in a fixed order, and each call emits exactly one resultEvents value: missing
     * accounts, amount below the product minimum, amount above the account ceiling, no origin
     * checked, then an origin with invalid free text. For a CSL credit account with a limited
     * debit balance of 300, "5" fails the minimum of 10, "400" fails the maximum, and "200" goes
     * on to the origin checks.
     */
    fun submit() {
        val data = accountsData.value
        val account = selectedDebitAccount.value
        val amount = amountDeposit.value
        val fundsOriginItems = this.fundsOriginItems.value

        val productType = data?.creditAccount?.accountType

        // Computed before the null checks so every branch can read it; null inputs fall back to 25
        // here and to Float.MAX_VALUE below.
        val amountMaxLength = computeMaxLength(productType)

        val amountMaxAmount = computeMaxAmount(account)

        if (data == null || account == null) {
            resultEvents.onNext(DepositAmountEvent.fromMessage(R.string.deposit_choose_amount_error_account))
        } else {

            val amountInt = amount?.toIntOrNull()
            if (amountInt == null || amountInt < amountMaxLength) {
                resultEvents.onNext(
                    DepositAmountEvent.fromMessageWithArgs(
                        R.string.deposit_choose_amount_error_min_amount,
                        amountMaxLength
                    )
                )
            } else if (amountInt > amountMaxAmount) {
                resultEvents.onNext(
                    DepositAmountEvent.fromMessageWithArgs(
                        R.string.deposit_choose_amount_error_max_amount,
                        amountMaxAmount
                    )
                )
            } else if(fundsOriginItems == null || fundsOriginItems.none { it.isChecked }) {
                resultEvents.onNext(
                    DepositAmountEvent.fromMessage(
                        R.string.deposit_choose_amount_error_funds_origin
                    )
                )
            }else if(fundsOriginItems.any { !it.specifyValid }) {
                // The message names the first invalid origin so the user knows which free text to
                // complete.
                val firstEmpty = fundsOriginItems.first { !it.specifyValid }
                resultEvents.onNext(
                    DepositAmountEvent.fromMessageWithArgs(
                        R.string.deposit_choose_amount_error_funds_origin_specify,
                        firstEmpty.label
                    )
                )
            } else {

                // This takes the first canBeSpecified item even when it is not selected. Deselecting an
                // item clears its specifyValue, so in that case this is an empty string.
                val specifyOtherValue = this.fundsOriginItems.value?.firstOrNull{ it.canBeSpecified}?.specifyValue

                // Items flagged canBeSpecified send the user's free text instead of their label.
                val codes = fundsOriginItems.filter { it.isChecked }.map { if(it.canBeSpecified) it.specifyValue else it.label }
                    // Fifteen flag positions, all starting as '0'; for example, checked origins
                    // with codes "1" and "3" give "101000000000000".
                    val char = "0".repeat(15).toCharArray()

                // Each selected origin sets the flag at its 1-based code position
                fundsOriginItems.filter { it.isChecked }.forEach {
                    // Non-numeric codes are skipped, and a code of "0" or below gives a negative
                    // position that is skipped as well.
                    it.code.toIntOrNull()?.let { index ->
                        val finalIndex = index.minus(1)
                        if(finalIndex>=0) char[finalIndex] = '1'
                    }
                }

                val fundsOriginOutput = String(char)

                resultEvents.onNext(
                    DepositAmountEvent.fromDepositData(
                        DepositData(
                            amountInt,
                            false,
                            specifyOtherValue,
                            codes,
                            fundsOriginOutput,
                            data.creditAccount,
                            account
                        )
                    )
                )
            }
        }
    }

    /**
     * Fetches the accounts, publishes them, auto-selects the debit account when exactly one
     * exists, then loads the funds origins for the credit account. loading goes true first and
     * back to false in doFinally on success or failure, and any error is pushed to errors. The
     * subscription joins disposables so it is released with the view model.
     */
    fun loadAccounts(accountNumber: String) {
        if (shouldFetchAccounts.not()) {
            return
        }

        loading.onNext(true)
        fetchAccounts(accountNumber)
            .applySchedulers()
            .flatMap { data: TransferAccounts ->
                accountsData.onNext(data)

                val selected = data.debitAccounts.takeIf { it.size == 1 }?.first()
                selectDebitAccount(selected)

                // Only a throw while building the funds-origin Single is caught and replaced with
                // a functional error; failures the returned Single emits later reach doOnError
                // unchanged.
                try {
                depositPaymentService.getFundsOrigins(
                    data.creditAccount.accountNumber,
                    FundsOriginTypeAccess.VSM
                )
                }
                catch (ex:Throwable) {
                    throw CBQConvertigoFunctionalErrorException("Funds origin error", null)
                }
            }
            .doOnSuccess {
                // Replaces any previous origins with a fresh list built from the service result.
                fundsOriginItems.onNext(ArrayList(it.map { o -> FundsOriginItem.create(o, "11") }))


                shouldFetchAccounts = false
            }
            .doOnError { errors.onNext(it) }
            .doFinally { loading.onNext(false) }
            .subscribeSingle()
            .let { disposables.add(it) }
    }

    /**
     * Resolves the credit account from the user's savings by account number. CSL products ask the
     * passbook service for linked accounts and put the user's bank-ID debit account first when one
     * is found; other products use only that bank-ID account. Either path fails with a
     * CBQException when no debit account results.
     */
    fun fetchAccounts(id: String): Single<TransferAccounts> {
        val userSaving = userRetriever.getUser().savings.find { it.accountNumber == id}

        return if (userSaving == null) {
            Single.error(CBQException("Can't find credit accounts"))
        }
        else if (userSaving.productType == ProductType.CSL) {
            depositPaymentService.invokePassbook(
                id,
                10,
            )
                .map(::mapElcAccounts)
                .map { debitAccounts ->
                    val accounts = debitAccounts.toMutableList()
                    // Inserting at index 0 puts the bank-ID account ahead of the passbook
                    // accounts; when it is the only entry, loadAccounts auto-selects it.
                    findDebitAccount(userSaving.bankAccountIDNumber?.toString())
                        ?.let { accounts.add(0, it) }

                    val finalAccounts = accounts
                        .toList()
                        .also { list ->
                            if (list.isEmpty()) throw CBQException("Can't find debit account")
                        }

                    TransferAccounts(
                        finalAccounts,
                        AccountSummary.fromSaving(userSaving)
                    )
                }
        } else {
            val account = findDebitAccount(userSaving.bankAccountIDNumber?.toString())

            when (account) {
                null -> Single.error(CBQException("Can't find debit account"))
                else -> Single.fromCallable {
                    TransferAccounts(
                        account,
                        AccountSummary.fromSaving(userSaving)
                    )
                }
            }
        }
    }

    /**
     * Turns each passbook entry into a summary of the first user saving whose account number
     * appears inside the entry's elcAccount text, carrying the entry's available amount; entries
     * that match no saving are dropped.
     */
    fun mapElcAccounts(
        passbookPayment: PassbookPayment
    ): List<AccountSummary> {
        val elcData = passbookPayment.elcDataList
        return elcData.mapNotNull { data ->
            userRetriever.getUser()
                .savings
                .find { saving -> data.elcAccount.contains(saving.accountNumber) }
                ?.let { savingAccount -> AccountSummary.fromSaving(savingAccount, data.availableAmount) }
        }
    }

    /**
     * Returns a summary of the first bank-ID entry with the given number, or null when none
     * matches.
     */
    fun findDebitAccount(accountNumber: String?): AccountSummary? {
        return userRetriever.getUser()
            .bankIDData
            .find { it.bankAccountIDNumber == accountNumber }
            ?.let { AccountSummary.fromBankIdData(it) }
    }

    // Deposit ceiling: the available amount for limited product types, otherwise unbounded
    fun computeMaxAmount(account: AccountSummary?): Float {
        // For example, a limited type with displayBalance 300 gives 300.0, so submit rejects 301;
        // an unlimited type or a missing balance never rejects an amount for its size.
        return if (account?.accountType?.isAmountLimited() == true && account.displayBalance != null) {
            account.displayBalance!!.toFloat()
        } else {
            Float.MAX_VALUE
        }
    }

    // Minimum deposit amount for the credit account's product type
    fun computeMaxLength(productType: ProductType?): Int = when (productType) {
        // A CSL credit account makes submit reject amounts below 10; null and unlisted types fall
        // back to 25.
        ProductType.CAV,
        ProductType.CHO,
        ProductType.DSK -> 15
        ProductType.CSL -> 10
        else -> 25
    }

    companion object
}
