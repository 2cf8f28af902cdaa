package com.cysanex.bank.deposit

import android.content.Intent
import androidx.core.os.bundleOf
import com.cysanex.bank.R
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.deposit.amount.DepositAmountViewModel
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deposit into the demo passbook (A10): the amount step, and the amount checks made on submit. */
@RunWith(RobolectricTestRunner::class)
class DepositJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun a10_depositOpensOnTheAmountStepForThePassbook() {
        DemoSession.open()
        // The bundle the savings hub's deposit button sends
        val deposit = AppTestHarness.start(
            DepositActivity::class.java,
            Intent(AppTestHarness.app, DepositActivity::class.java).putExtras(
                bundleOf("HAS_RIB" to true, "SAVING_ACCOUNT_NUMBER" to "63323582007")
            )
        )
        val texts = DemoSession.shownTexts(deposit)
        assertTrue(texts.toString(), texts.contains(ProductType.CSL.label))
        assertTrue(texts.toString(), texts.contains(deposit.getString(R.string.account_label_bank_account_full)))
    }

    @Test
    fun submitChecksTheProductMinimumThenTheFundsOrigin() {
        DemoSession.open()
        val viewModel = DepositAmountViewModel(UserRetriever.getInstance(), ScopeHolder().scope.get())
        viewModel.loadAccounts("63323582007")
        AppTestHarness.idleUntil { viewModel.fundsOriginItems.value?.isNotEmpty() == true }
        val events = viewModel.resultEvents.test()

        // A passbook takes at least 10 €
        viewModel.onAmountChanged("9")
        viewModel.submit()
        viewModel.onAmountChanged("10")
        viewModel.submit()

        val messages = events.values().map { it.errorMessage(AppTestHarness.app) }
        assertEquals(
            listOf(
                AppTestHarness.app.getString(R.string.deposit_choose_amount_error_min_amount, 10),
                AppTestHarness.app.getString(R.string.deposit_choose_amount_error_funds_origin)
            ),
            messages
        )
    }
}
