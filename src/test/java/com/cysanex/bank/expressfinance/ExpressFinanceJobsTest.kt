/*
 * The first test runs a transfer through the UI, from the card hub's services to the success page
 * and back to the dashboard. The others test ExpressAmountViewModel directly. amountStep logs into
 * demo mode, builds the model from the scope's CreditPassRepository, and waits for the 2450 credit
 * line. check then sets a text and reads the first value of validAmount and amountState. The last
 * test skips the demo login, so the load fails.
 */
package com.cysanex.bank.expressfinance

import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.expressfinance.amount.ExpressAmountViewModel
import com.cysanex.bank.expressfinance.enums.AmountValidationType
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import com.galneria.ui.components.inputs.TextInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Transfer from the credit line to the bank account, for the demo customer (2,450 EUR of credit available). */
@RunWith(RobolectricTestRunner::class)
class ExpressFinanceJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun transferFromTheCardHubEndsOnTheSuccessPage() {
        val hub = DemoSession.cardHubServices()
        // The cast fails the test if the tap opens any other screen.
        val screen = DemoSession.tap(hub, hub.getString(R.string.hub_cecp_set_demander_virement)) as ExpressFinanceActivity
        val validate = screen.findViewById<View>(R.id.expressFinanceAmountValidateButton)
        // The available credit, its euro sign once
        assertTrue(AppTestHarness.idleUntil { DemoSession.texts(screen).contains("2 450,00 €") })
        screen.findViewById<TextInputView>(R.id.expressFinanceAmountInput).setText("100")
        // The validate button only becomes enabled once the typed amount passes the checks.
        assertTrue(AppTestHarness.idleUntil { validate.isEnabled })
        validate.performClick()
        // Step 2 of the 3 positions, then the confirmation sends the transfer
        assertTrue(AppTestHarness.idleUntil { screen.findViewById<View>(R.id.expressFinanceConfirmationButton)?.isShown == true })
        // Step 2 of 3 gives 200 / 3 = 66.67, shown as 66, so the fraction is dropped rather than
        // rounded.
        assertEquals(66, screen.findViewById<android.widget.ProgressBar>(R.id.expressFinanceProgressBar).progress)
        screen.findViewById<View>(R.id.expressFinanceConfirmationButton).performClick()

        assertTrue(AppTestHarness.idleUntil { screen.findViewById<View>(R.id.expressFinanceFinishButton)?.isShown == true })
        assertTrue(DemoSession.texts(screen).containsAll(listOf(
            screen.getString(R.string.express_finance_success_title), screen.getString(R.string.express_finance_success_button)
        )))
        // Back to the dashboard: the transfer screen closes
        screen.findViewById<View>(R.id.expressFinanceFinishButton).performClick()
        // The safe calls give null when no activity was started, which fails the comparison.
        assertEquals(DashBoardActivity::class.java.name, AppTestHarness.nextStarted(screen)?.component?.className)
        assertTrue(screen.isFinishing)
    }

    private fun amountStep(): ExpressAmountViewModel {
        val accountNumber = AppTestHarness.demoLogin().accountNumber!!
        val step = ExpressAmountViewModel(ScopeHolder().scope.get<CreditPassRepository>())
        step.loadTransfer(accountNumber)
        // The checks below only run once the ceiling has loaded, so BOUNDS is judged against 2450.
        assertTrue(AppTestHarness.idleUntil { step.availableAmountProcessor.value == 2450f })
        return step
    }

    /**
     * setAmountText runs first, so the values read from both streams reflect this text.
     */
    private fun ExpressAmountViewModel.check(text: String): Pair<Boolean, AmountValidationType> {
        setAmountText(text)
        return validAmount.blockingFirst() to amountState.blockingFirst()
    }

    @Test
    fun amountsFrom15UpToTheAvailableCreditArePassed() {
        val step = amountStep()
        // The bounds are inclusive on both sides: 14 and 2451 fail, while 15 and 2450 pass.
        assertEquals(false to AmountValidationType.BOUNDS, step.check("14"))
        assertEquals(true to AmountValidationType.NONE, step.check("15"))
        assertEquals(true to AmountValidationType.NONE, step.check("2450"))
        assertEquals(false to AmountValidationType.BOUNDS, step.check("2451"))
    }

    @Test
    fun amountsWithCentsAreRefusedWithTheirOwnMessage() {
        val step = amountStep()
        // A lone comma and an amount with cents are each refused, with different validation types.
        assertEquals(false to AmountValidationType.DECIMAL, step.check(","))
        assertEquals(false to AmountValidationType.AMOUNT_WITH_DECIMAL, step.check("100,50"))
    }

    @Test
    fun aCreditLineUnder15LeavesNothingToTransfer() {
        val step = amountStep()
        // Pushing 10 lowers the ceiling under the 15 minimum, so no amount can pass; 10 also fails
        // on its own.
        step.availableAmountProcessor.onNext(10f)
        assertTrue(step.belowMinimalAmount.blockingFirst())
        assertFalse(step.check("10").first)
    }

    @Test
    fun aFailedLoadTakesTheSpinnerDown() {
        // Out of demo mode, with the device offline: the credit line cannot be read
        val step = ExpressAmountViewModel(ScopeHolder().scope.get<CreditPassRepository>())
        // The errors observer subscribes before the load, so the failure is caught.
        val errors = step.errors.test()
        step.loadTransfer("63323582007")
        assertTrue(AppTestHarness.idleUntil { errors.valueCount() == 1 })
        // After the failure the loading flag is false, so the spinner does not stay up.
        assertEquals(false, step.loadingProcessor.value)
    }
}
