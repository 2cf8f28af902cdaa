/*
 * Drives the deposit flow's two view models directly, with no screen involved. DepositViewModel
 * turns each step change into navigationState and progress emissions, keeps the last error and
 * details, and jumps to SUCCESS when a result loads. DepositSuccessViewModel derives hasFee from
 * the published result's credit product and keeps that result in depositResultData. Each test
 * builds fresh view models, so no state carries from one test to the next.
 */
package com.cysanex.bank.deposit

import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.view.AccountSummary
import com.cysanex.bank.deposit.enums.DepositStep
import com.cysanex.bank.deposit.models.DepositResult
import com.cysanex.bank.deposit.success.DepositSuccessViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The deposit flow's shared state: progress, step changes, error and result hand-over. */
class DepositFlowTest {

    /**
     * Only the credit account's product type changes between calls, so any difference in hasFee
     * comes from that type alone.
     */
    private fun result(creditType: ProductType) = DepositResult(
        150, 1.5f, null, 148.5f, listOf("SALAIRE"),
        AccountSummary("12345678", creditType), AccountSummary("87654321", ProductType.CURRENT),
        "1234567890", "lyon", "op-1"
    )

    @Test
    fun progressFollowsTheStepAndTheErrorKeepsItsCause() {
        val viewModel = DepositViewModel()
        // Both observers subscribe before any call, so every emission below is recorded, in order.
        val progress = viewModel.progress.test()
        val steps = viewModel.navigationState.test()

        viewModel.goToStep(DepositStep.AMOUNT)
        viewModel.goToStep(DepositStep.AMOUNT)
        viewModel.onDetailsLoaded(null)
        val failure = IllegalStateException("ko")
        viewModel.onError(failure)

        // A repeated step and a null detail emit nothing; 3 distinct positions give 33 then 100.
        steps.assertValues(DepositStep.AMOUNT, DepositStep.ERROR)
        progress.assertValues(33, 100)
        // assertSame checks that the very throwable passed in is kept, not a wrapped or copied
        // one.
        assertSame(failure, viewModel.error)
        assertNull(viewModel.details)
    }

    @Test
    fun resultMovesToSuccessAndOnlyLifeInsuranceShowsFees() {
        val viewModel = DepositViewModel()
        val insurance = result(ProductType.CAV)
        viewModel.onResultLoaded(insurance)
        assertEquals(DepositStep.SUCCESS, viewModel.navigationState.value)

        val success = DepositSuccessViewModel()
        val fees = success.hasFee.test()
        success.publishStep(insurance)
        success.publishStep(result(ProductType.CSL))
        fees.assertValues(true, false)
        // This is read after both publishes, so depositResultData holds the latest result, the CSL
        // one.
        assertEquals(ProductType.CSL, success.depositResultData.value?.creditAccount?.accountType)
    }

    @Test(expected = LocalizedException::class)
    fun aMissingResultIsRefused() {
        DepositSuccessViewModel().publishStep(null)
    }
}
