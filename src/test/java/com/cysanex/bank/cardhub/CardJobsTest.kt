package com.cysanex.bank.cardhub

import android.app.Activity
import com.cysanex.bank.cardmanagement.CardManagementActivity
import com.cysanex.bank.ceilingincrease.CeilingIncreaseActivity
import com.cysanex.bank.cpay.CPayMobilePaymentActivity
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity
import com.cysanex.bank.cpay.CPayParametersActivity
import com.cysanex.bank.paymentcard.selection.CardSelectionActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeActivity
import com.cysanex.bank.purchasetransfer.PurchaseTransferActivity
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Card jobs (C1 to C8) started as the app starts them in demo mode: demo mode is
 * entered, the demo user is loaded by the demo login loader, then the job's screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {

    @Before
    fun demoUser() {
        AppTestHarness.demoLogin()
    }

    @After
    fun tearDown() = AppTestHarness.reset()

    private fun opens(activityClass: Class<out Activity>) {
        val activity = AppTestHarness.start(activityClass)
        AppTestHarness.idleUntil(2_000) { false }
        assertFalse(activity.isFinishing)
    }

    @Test fun c1CardHubOpens() = opens(CardHubActivity::class.java)

    @Test fun c2CardSettingsOpens() = opens(CardManagementActivity::class.java)

    @Test fun c3CardSelectionOpens() = opens(CardSelectionActivity::class.java)

    @Test fun c4CeilingIncreaseOpens() = opens(CeilingIncreaseActivity::class.java)

    @Test fun c5PurchaseDisputeOpensWithTheDemoUser() = opens(PurchaseDisputeActivity::class.java)

    @Test fun c6PurchaseTransferOpens() = opens(PurchaseTransferActivity::class.java)

    /** The parameters screen closes itself when the CPay app is not installed. */
    @Test fun c8CPayParametersClosesWithoutTheCPayApp() {
        val activity = AppTestHarness.start(CPayParametersActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test fun c7SplitPaymentDetailOpens() = opens(PaymentFractionDetailActivity::class.java)

    @Test fun c8CPayMobilePaymentOpens() = opens(CPayMobilePaymentActivity::class.java)
}
