/*
 * Unit checks on how UserCredit.build and buildDts turn one credit record into a shown credit, or
 * into null when it must not show, and on how CreditProduct maps producer and goods codes to a
 * product. The credit helper fills a CreditDataResponseDto with fixed figures and exposes as
 * parameters only the fields the tests vary. Robolectric runs with the plain Application rather
 * than the app's own.
 */
package com.cysanex.bank.loan

import android.app.Application
import com.cysanex.bank.business.dto.CreditDataResponseDto
import com.cysanex.bank.business.models.enums.CreditProduct
import com.cysanex.bank.business.models.user.UserCredit
import com.cysanex.bank.common.core.minusMonths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date

/** Which credits of the panorama the dashboard and the loan screen show, and how their figures are read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoanCreditRulesTest {

    /**
     * The arguments are positional. The fixed strings "225,90" and "4,90" are the comma-written
     * figures read back as 225.9 and 4.9 below.
     */
    private fun credit(
        state: String?, lastSchedule: String? = "20290605", product: String? = "PPC", goods: String? = "501",
        classification: String? = "PP", insuranceTotal: Double? = null, withdrawalDay: String? = "5"
    ) = CreditDataResponseDto(
        81234567890, 5519.65, classification, "1", "60", "20240705", goods, "1", null, insuranceTotal,
        lastSchedule, 12000.0, "225,90", "20240605", "", product, state, 6480.35, "4,90", withdrawalDay
    )

    /**
     * This formats today minus the given months in the same yyyyMMdd form as the schedule fields,
     * so the settled-credit cases stay relative to the day the test runs.
     */
    private fun monthsAgo(months: Int) = SimpleDateFormat("yyyyMMdd").format(Date().minusMonths(months))

    @Test
    fun runningAndDisputedCreditsShowAndSettledOnesOnlyForSixMonths() {
        // ENC and SAN credits show with the default last schedule.
        assertNotNull(UserCredit.build(credit("ENC")))
        assertNotNull(UserCredit.build(credit("SAN")))
        // A settled SOL credit shows 2 months after its last schedule but not 7, and not without a
        // date; the cut-off lies between the two.
        assertNotNull(UserCredit.build(credit("SOL", lastSchedule = monthsAgo(2))))
        assertNull(UserCredit.build(credit("SOL", lastSchedule = monthsAgo(7))))
        assertNull(UserCredit.build(credit("SOL", lastSchedule = null)))
        // An ANN state never shows, and an unknown product code drops even a running credit.
        assertNull(UserCredit.build(credit("ANN")))
        assertNull(UserCredit.build(credit("ENC", product = "XYZ")))
    }

    @Test
    fun productComesFromTheProducerAndGoodsCodes() {
        // With PPC, the goods code picks new vehicle, used vehicle or personal. PPG with 810 is
        // cash, but PPG with 501 maps to no product. TVX needs no goods code.
        assertEquals(CreditProduct.NEW_VEHICLE, CreditProduct.getFromProductId("PPC", "501"))
        assertEquals(CreditProduct.USED_VEHICLE, CreditProduct.getFromProductId("PPC", "512"))
        assertEquals(CreditProduct.PERSONAL, CreditProduct.getFromProductId("PPC", "999"))
        assertEquals(CreditProduct.CASH, CreditProduct.getFromProductId("PPG", "810"))
        assertNull(CreditProduct.getFromProductId("PPG", "501"))
        assertEquals(CreditProduct.WORKS, CreditProduct.getFromProductId("TVX", null))
    }

    @Test
    fun commaDecimalsAreReadAndInsuranceFollowsItsAmounts() {
        val loan = UserCredit.build(credit("ENC"))!!
        // "225,90" → 225.9 and "4,90" → 4.9: the comma is read as the decimal point.
        assertEquals(225.9f, loan.monthlyInstalment!!, 0.001f)
        assertEquals(4.9f, loan.wholeRealAnnualRate!!, 0.001f)
        // The last schedule 20290605 is shown as 05/06/2029.
        assertEquals("05/06/2029", loan.lastPaymentDate)
        // A null insurance total means no insurance, while 504.0 means there is insurance.
        assertFalse(loan.hasInsurance!!)
        assertTrue(UserCredit.build(credit("ENC", insuranceTotal = 504.0))!!.hasInsurance!!)
        // A withdrawal day that is not a plain number, here "le 5", leaves the next payment date
        // empty instead of failing.
        assertEquals("", UserCredit.build(credit("ENC", withdrawalDay = "le 5"))!!.nextPaymentDate)
    }

    @Test
    fun revolvingListKeepsOnlyClassifiedRevolvingProducts() {
        // buildDts needs both the CL classification and a product such as UD7. The default PP/PPC
        // fails, CL alone fails, and an ANN state drops even UD7 with CL.
        assertNull(UserCredit.buildDts(credit("ENC")))
        assertNull(UserCredit.buildDts(credit("ENC", classification = "CL")))
        assertNotNull(UserCredit.buildDts(credit("ENC", product = "UD7", classification = "CL")))
        assertNull(UserCredit.buildDts(credit("ANN", product = "UD7", classification = "CL")))
    }
}
