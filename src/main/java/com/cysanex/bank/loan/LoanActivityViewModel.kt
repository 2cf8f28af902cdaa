/*
 * Holds the loan screen's shared streams: an account number that late subscribers still receive,
 * one-shot refresh signals, and a loading flag; navigation is delegated to
 * NavigationControllerBehaviorImpl. Callers push values through submitAccountNumber and refresh,
 * and observe them through the getters.
 */
package com.cysanex.bank.loan

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.exception.LocalizedException
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class LoanActivityViewModel : BaseViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

    private val accountNumberSubject: BehaviorProcessor<String> = BehaviorProcessor.create()
    private val refreshSubject: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * createDefault(true) means any subscriber gets true before any other value has been pushed.
     */
    private val loadingSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)

    /**
     * A null is rejected with LocalizedException instead of being emitted, since RxJava processors
     * do not accept null values.
     */
    fun submitAccountNumber(accountNumber: String?) {
        if (accountNumber != null) {
            accountNumberSubject.onNext(accountNumber)
        } else throw LocalizedException("Account number must not be null")

    }

    /**
     * The getters hand out the processors themselves, so callers can also push values into them.
     */
    fun getAccountNumberStream(): BehaviorProcessor<String> = accountNumberSubject
    fun getRefreshStream(): PublishProcessor<Unit> = refreshSubject
    fun getLoadingStream(): BehaviorProcessor<Boolean> = loadingSubject

    fun refresh() {
        refreshSubject.onNext(Unit)
    }

}
