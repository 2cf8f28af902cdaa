/*
 * Holds the latest enrollment code in a BehaviorProcessor that starts empty, so each observer gets
 * a current value on subscription.
 */
package com.cysanex.cbankmfa.ui.enrollment.code

import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnComputation
import com.cysanex.bank.common.reactive.replayLatest
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

internal class EnrollmentCodeStore : EnrollmentCodeHandler {

    private val mCode = BehaviorProcessor.createDefault<Optional<String>>(Optional.empty())
    /**
     * Consecutive equal codes are dropped, so pushing the same value twice emits once.
     */
    private val codeStream: Flowable<Optional<String>> = mCode
        .distinctUntilChanged()
        .replayLatest()
        .flowableOnComputation()

    override fun updateCode(code: Optional<String>) = mCode.onNext(code)
    /**
     * Passes no argument, taking the interface default Optional.empty(), which clears the code.
     */
    fun clearCode() = updateCode()

    override fun observeCode(): Flowable<Optional<String>> = codeStream
}
