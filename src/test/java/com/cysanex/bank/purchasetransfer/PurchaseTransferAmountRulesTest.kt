/*
 * Checks the amount bounds of the transfer step through getAmountError, which parses text with a
 * comma as decimal separator, and isAmountValid, which takes a float. Each case builds a fresh
 * view model through amountStep, configured with a card type and a CreditPass, so the ceiling
 * depends on the chosen side and what that side has left. It runs under Robolectric with a bare
 * Application rather than the app's own.
 */
package com.cysanex.bank.purchasetransfer

import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.purchasetransfer.amount.PurchaseTransferAmountViewModel
import com.cysanex.bank.purchasetransfer.enums.AmountBound
import com.cysanex.bank.purchasetransfer.enums.CardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The amount step of a purchase transfer: at least 1 €, at most what the chosen side can take. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseTransferAmountRulesTest {

    /** Credit side: 2 450 € of purchases, [creditAvailable] left; cash side: 1 200 € of purchases, [cashAvailable] left. */
    private fun amountStep(type: CardType, creditAvailable: String = "2450.00", cashAvailable: String = "1200.00") =
        PurchaseTransferAmountViewModel().apply {
            // CreditPass takes its amounts positionally as strings, so only the argument order
            // decides which figure is an amount left and which a purchase total; cashAvailable is
            // the third argument and creditAvailable the fifth.
            configure(type, CreditPass(null, null, cashAvailable, "1500.00", creditAvailable, "3000.00",
                emptyList(), false, "1200.00", "2450.00", null, emptyList()))
        }

    @Test
    fun aCreditTransferIsBoundByTheCreditLeftWhenItIsBelowThePurchases() {
        val step = amountStep(CardType.CREDIT, creditAvailable = "500.00")
        // 0,50 is below the 1 € floor, so the error is MIN.
        assertEquals(AmountBound.MIN, step.getAmountError("0,50"))
        // With 500 of credit left and 2 450 of purchases, the smaller figure, 500, is the ceiling,
        // and it is inclusive: 500 gives NONE, 500,01 the credit bound.
        assertEquals(AmountBound.NONE, step.getAmountError("500"))
        assertEquals(AmountBound.AVAILABLE_AMOUNT_CREDIT_BOUND, step.getAmountError("500,01"))
        assertTrue(step.isAmountValid(500f))
        // isAmountValid applies the same inclusive ceiling to float input.
        assertFalse(step.isAmountValid(500.01f))
    }

    @Test
    fun aCashTransferIsBoundByItsPurchasesWhenAllOfThemCanBeMoved() {
        val step = amountStep(CardType.CASH)
        // Cash has 1 200 of purchases and 1 200 left, so 1 200 passes and one cent more hits the
        // cash purchase bound.
        assertEquals(AmountBound.NONE, step.getAmountError("1200"))
        assertEquals(AmountBound.AMOUNT_CASH_BOUND, step.getAmountError("1200,01"))
        // Text that does not parse as a number gives no error rather than MIN, so getAmountError
        // alone does not reject it.
        assertEquals(AmountBound.NONE, step.getAmountError("douze"))
        // Zero fails isAmountValid, in line with the 1 € floor.
        assertFalse(step.isAmountValid(0f))
    }
}
