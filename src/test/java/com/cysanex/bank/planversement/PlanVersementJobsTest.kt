package com.cysanex.bank.planversement

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recurring deposit plan on the demo passbook (A11) and its per-product amount rules. */
@RunWith(RobolectricTestRunner::class)
class PlanVersementJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    /** The bundle the passbook hub's "plan de versement" tile sends. */
    private fun openPlan(): PlanVersementActivity {
        DemoSession.open()
        val plan = AppTestHarness.start(
            PlanVersementActivity::class.java,
            Intent(AppTestHarness.app, PlanVersementActivity::class.java).putExtras(
                bundleOf("HAS_RIB" to true, "SAVING_ACCOUNT_NUMBER" to "63323582007", "ACCOUNT_PRODUCT_TYPE" to ProductType.CSL)
            )
        )
        DemoSession.shownTexts(plan)
        return plan
    }

    @Test
    fun a11_planAmountGoesToTheRecapWithTheAccountAndProduct() {
        val plan = openPlan()
        plan.findViewById<EditText>(R.id.templateEtape1editTexte).setText("50")
        plan.findViewById<View>(R.id.templateEtape1ContinuerButton).performClick()

        val recap = AppTestHarness.nextStarted(plan)
        assertEquals(PlanVersementRecapitulatifActivity::class.java.name, recap?.component?.className)
        assertEquals("50,00", recap?.getStringExtra("MONTANT"))
        assertEquals("63323582007", recap?.getStringExtra("ACCOUNT_BENEF"))
        assertEquals(ProductType.CSL, recap?.getSerializableExtra("ACCOUNT_PRODUCT_TYPE"))
    }

    @Test
    fun amountRulesDependOnTheProduct() {
        val plan = openPlan()
        fun error(type: ProductType, amount: Double): String? {
            plan.productType = type
            return plan.getAmountErrorMessage(amount)
        }
        // Passbook: a multiple of 5 is checked before the 10 € minimum
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_csl_multiple_5), error(ProductType.CSL, 12.0))
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_csl_inf_10), error(ProductType.CSL, 5.0))
        assertNull(error(ProductType.CSL, 10.0))
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_cer_elc_1), error(ProductType.ELC, 24.0))
        assertEquals(plan.getString(R.string.pdv_step_1_montantsaisi_assurance_1), error(ProductType.CHO, 29.0))
        assertNull(error(ProductType.CHO, 30.0))
        // Products without a rule accept any amount
        assertNull(error(ProductType.CAV, 1.0))
    }

    @Test
    fun aBadlyFormattedAmountIsRefusedAndFlagged() {
        val plan = openPlan()
        val amount = plan.findViewById<EditText>(R.id.templateEtape1editTexte)
        amount.setText("12.5")
        plan.findViewById<View>(R.id.templateEtape1ContinuerButton).performClick()
        assertNull(AppTestHarness.nextStarted(plan))
        assertEquals(true, amount.isSelected)
    }
}
