/*
 * Drives CodePinViewModel with a fake TransactionService and a counter store starting at 3. The
 * fake's verifyTransaction always answers false. Its checkTransactionAuthorization accepts only
 * the id "246810", and the right-code test expects the entered code to reach it. Warnings, blocked
 * state and code validity are observed with Rx test subscribers, which record the value current at
 * subscription first.
 */
package com.cysanex.bank.mfa

import com.cysanex.cbankmfa.models.transaction.MfaAuthenticationParameters
import com.cysanex.cbankmfa.services.TransactionService
import com.cysanex.cbankmfa.store.transaction.TransactionCounterStore
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.authentification.SubmitState
import io.reactivex.Single
import org.junit.After
import org.junit.Before
import org.junit.Test

/** The secure key is confirmed with a PIN, three wrong codes block it. */
class SecureKeyAttemptsTest {

    /**
     * Compares the given id with the key it holds; the two nulls passed to the constructor are not
     * used by these tests.
     */
    private class KeyService(private val secureKey: String) : TransactionService {
        override fun verifyTransaction(transactionId: String, parameters: MfaAuthenticationParameters): Single<Boolean> =
            Single.just(false)

        override fun checkTransactionAuthorization(transactionId: String): Single<Boolean> =
            Single.just(transactionId == secureKey)
    }

    private fun viewModel(): CodePinViewModel {
        // Three tries allowed. With wrong codes, the tries go 3 to 2 (ERROR), 2 to 1 (LASTTRYING),
        // then 1 to 0 (BLOCKED).
        val store = TransactionCounterStore().apply { counter.setValue(3) }
        return CodePinViewModel(null, null, KeyService("246810"), store)
    }

    @Before
    fun setUp() = RxTrampoline.install()

    @After
    fun tearDown() = RxTrampoline.reset()

    @Test
    fun threeWrongCodesWarnThenBlock() {
        val viewModel = viewModel()
        val warnings = viewModel.tryingWarning.test()
        val blocked = viewModel.blocked.test()

        repeat(3) {
            viewModel.onCodeEntered("111111")
            viewModel.submitCode().test().assertValue(false)
        }

        // NONE is the value current at subscription, followed by one warning per wrong code.
        warnings.assertValues(SubmitState.NONE, SubmitState.ERROR, SubmitState.LASTTRYING, SubmitState.BLOCKED)
        // Blocked flips from false to true only on the third wrong code.
        blocked.assertValues(false, true)
    }

    @Test
    fun theRightCodeSucceedsWithoutUsingATry() {
        val viewModel = viewModel()
        val warnings = viewModel.tryingWarning.test()
        val states = viewModel.state.test()

        viewModel.onCodeEntered("246810")
        viewModel.submitCode().test().assertValue(true)

        // A correct code emits no warning beyond the initial NONE, so no try is used.
        warnings.assertValues(SubmitState.NONE)
        states.assertValueAt(states.values().size - 1) { it.response == SubmitState.SUCCESS }
    }

    @Test
    fun onlySixCharactersEnableTheValidateButton() {
        val viewModel = viewModel()
        val valid = viewModel.codeValid.test()

        viewModel.onCodeEntered("12345")
        viewModel.onCodeEntered("123456")

        // The initial false, then false for five characters and true for six.
        valid.assertValues(false, false, true)
    }
}
