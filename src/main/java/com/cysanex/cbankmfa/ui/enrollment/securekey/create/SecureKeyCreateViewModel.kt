/*
 * Holds the validation state and the typed code for secure key creation. Each update runs the
 * validator and pushes the result into a processor that starts as PENDING. The shared stream drops
 * repeated values, so observers see only changes, while the raw key goes to an
 * EnrollmentCodeStore. reset clears both the code and the state.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.create

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.bindLatestAndShare
import com.cysanex.cbankmfa.providers.EnrollmentSecureKeyValidatorProvider
import com.cysanex.cbankmfa.providers.SecureKeyViolation
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeHandler
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeStore
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

internal class SecureKeyCreateViewModel(
    val enrollmentSecureKeyValidator: EnrollmentSecureKeyValidatorProvider
) : ViewModel(), EnrollmentCodeHandler {

    private val codeStore = EnrollmentCodeStore()
    /**
     * A BehaviorProcessor replays its latest value, so a subscriber that arrives late still gets
     * the current state at once.
     */
    private val mState: BehaviorProcessor<SecureKeyViolation> =
        BehaviorProcessor.createDefault(SecureKeyViolation.PENDING)
    private val validationState: Flowable<SecureKeyViolation> =
        mState
            .distinctUntilChanged()
            .bindLatestAndShare()

    val validationStates: Flowable<SecureKeyViolation> = validationState
        .distinctUntilChanged()

    /**
     * Called by the fragment after navigation ends, so the screen returns to an empty, pending
     * state.
     */
    fun reset() {
        clearCode()
        emitState(SecureKeyViolation.PENDING)
    }

    fun updateSecureKey(secureKey: String) {
        // The state is emitted before the code is stored. If two keys in a row are both too short,
        // the violation is emitted only once because of distinctUntilChanged.
        emitState(enrollmentSecureKeyValidator.validate(secureKey))
        updateCode(Optional.just(secureKey))
    }

    fun emitState(state: SecureKeyViolation) {
        mState.onNext(state)
    }

    override fun updateCode(code: Optional<String>) {
        codeStore.updateCode(code)
    }

    override fun observeCode(): Flowable<Optional<String>> {
        return codeStore.observeCode()
    }

    fun clearCode() {
        codeStore.clearCode()
    }
}
