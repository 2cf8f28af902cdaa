package com.cysanex.bank.deposit

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.cysanex.bank.R
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.view.LabelValueView
import com.cysanex.bank.deposit.amount.DepositAmountViewModel
import com.cysanex.bank.hub.DemoSession
import com.cysanex.bank.testing.AppTestHarness
import com.galneria.ui.components.inputs.TextInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deposit into the demo passbook and savings account from their hubs, and the amount checks made on submit. */
@RunWith(RobolectricTestRunner::class)
class DepositJobsTest {

    @After
    fun tearDown() = AppTestHarness.reset()

    @Test
    fun depositFromThePassbookAndSavingsHubsEndsOnTheSummary() {
        val dashboard = DemoSession.dashboard()
        // The passbook, and a savings in units (CER), whose deposit answer carries the bank account
        listOf(Triple("Compte sur livret", ProductType.CSL, "100"), Triple("Compte épargne", ProductType.CER, "135")).forEach { (product, type, amount) ->
            val hub = DemoSession.tap(dashboard, product)
            val deposit = DemoSession.tap(hub, hub.getString(R.string.hub_layout_deposit))
            val texts = DemoSession.texts(deposit)
            assertTrue(texts.toString(), texts.containsAll(listOf(type.label, deposit.getString(R.string.account_label_bank_account_full))))

            // An amount above the product's minimum, two origins of the funds ticked (the list shows all its rows), continue, confirm
            deposit.findViewById<TextInputView>(R.id.depositStep1AmountEditText).setText(amount)
            fun boxes(v: View): List<CheckBox> = when (v) {
                is CheckBox -> listOf(v)
                is ViewGroup -> (0 until v.childCount).flatMap { boxes(v.getChildAt(it)) }
                else -> emptyList()
            }
            boxes(deposit.window.decorView).take(2).forEach { it.performClick() }
            deposit.findViewById<View>(R.id.depositStep1ContinueButton).performClick()
            assertTrue(AppTestHarness.idleUntil { deposit.findViewById<View>(R.id.depositConfirmationButton)?.isShown == true })
            // The confirmation's check (its fees) has come back
            assertTrue(AppTestHarness.idleUntil { deposit.findViewById<LabelValueView>(R.id.depositConfirmationDepositFeesLabelValue).value != null })
            // The origins ticked are listed, each row its own room (not the list's whole height), under the step's toolbar title
            val origins = deposit.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.depositConfirmationSourceOfFundsList)
            assertEquals(origins.adapter!!.itemCount, origins.childCount)
            assertTrue((0 until origins.childCount).all { origins.getChildAt(it).height in 1 until 100 })
            assertTrue(DemoSession.texts(deposit).toString(), DemoSession.texts(deposit).containsAll(listOf("• Épargne", "• Revenus professionnels")))
            assertEquals(deposit.getString(R.string.deposit_toolbar_title), deposit.findViewById<androidx.appcompat.widget.Toolbar>(R.id.deposit_toolbar).title)
            deposit.findViewById<View>(R.id.depositConfirmationButton).performClick()

            // The summary of the deposit made
            assertTrue(AppTestHarness.idleUntil { DemoSession.texts(deposit).contains(deposit.getString(R.string.deposit_amount_label)) })
            assertTrue(DemoSession.texts(deposit).toString(), DemoSession.texts(deposit).containsAll(listOf("$amount €", "• Épargne", "• Revenus professionnels")))
        }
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
