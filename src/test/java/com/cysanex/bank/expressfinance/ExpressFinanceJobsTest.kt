package com.cysanex.bank.expressfinance

import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.expressfinance.amount.ExpressAmountViewModel
import com.cysanex.bank.expressfinance.enums.AmountValidationType
import com.cysanex.bank.testing.AppTestHarness
import com.galneria.ui.components.inputs.TextInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A5 transfer from the credit line to the bank account, for the demo customer (2,450 EUR of credit available). */
@RunWith(RobolectricTestRunner::class)
class ExpressFinanceJobsTest {

    private lateinit var accountNumber: String

    @Before
    fun demoLogin() {
        accountNumber = AppTestHarness.demoLogin().accountNumber!!
    }

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun anAmountWithinTheCreditLineGoesOnToTheConfirmation() {
        val screen = AppTestHarness.start(ExpressFinanceActivity::class.java)
        val validate = screen.findViewById<View>(R.id.expressFinanceAmountValidateButton)
        screen.findViewById<TextInputView>(R.id.expressFinanceAmountInput).setText("100")
        assertTrue(AppTestHarness.idleUntil { validate.isEnabled })

        validate.performClick()

        assertTrue(AppTestHarness.idleUntil {
            screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.primaryNavigationFragment?.javaClass?.simpleName == "ExpressFinanceConfirmationFragment"
        })
        // Step 2 of the 3 positions
        assertEquals(66, screen.findViewById<android.widget.ProgressBar>(R.id.expressFinanceProgressBar).progress)
    }

    private fun amountStep(): ExpressAmountViewModel {
        val step = ExpressAmountViewModel(ScopeHolder().scope.get<CreditPassRepository>())
        step.loadTransfer(accountNumber)
        assertTrue(AppTestHarness.idleUntil { step.availableAmountProcessor.value == 2450f })
        return step
    }

    private fun ExpressAmountViewModel.check(text: String): Pair<Boolean, AmountValidationType> {
        setAmountText(text)
        return validAmount.blockingFirst() to amountState.blockingFirst()
    }

    @Test
    fun amountsFrom15UpToTheAvailableCreditArePassed() {
        val step = amountStep()
        assertEquals(false to AmountValidationType.BOUNDS, step.check("14"))
        assertEquals(true to AmountValidationType.NONE, step.check("15"))
        assertEquals(true to AmountValidationType.NONE, step.check("2450"))
        assertEquals(false to AmountValidationType.BOUNDS, step.check("2451"))
    }

    @Test
    fun amountsWithCentsAreRefusedWithTheirOwnMessage() {
        val step = amountStep()
        assertEquals(false to AmountValidationType.DECIMAL, step.check(","))
        assertEquals(false to AmountValidationType.AMOUNT_WITH_DECIMAL, step.check("100,50"))
    }

    @Test
    fun aCreditLineUnder15LeavesNothingToTransfer() {
        val step = amountStep()
        step.availableAmountProcessor.onNext(10f)
        assertTrue(step.belowMinimalAmount.blockingFirst())
        assertFalse(step.check("10").first)
    }
}
