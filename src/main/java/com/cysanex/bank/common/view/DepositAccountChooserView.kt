/*
 * Shows a deposit's debit and credit accounts and, when there is a choice of debit account, lets
 * the user pick one from a bottom sheet. Each of the three public properties re-renders through
 * updateViews, which does nothing until depositAccountsData is set. A pick from the sheet is
 * written to selectedDebitAccount, which notifies the listener with the matching AccountSummary.
 * setup must supply a FragmentManager before the user taps the debit area, or opening the sheet
 * throws.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.ViewIds

class DepositAccountChooserView : FrameLayout {

    /**
     * Assigning new data keeps the current selection, so a selected number missing from the new
     * debit list renders as no account.
     */
    var depositAccountsData: TransferAccounts? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * The listener fires only when the number actually changes, with the account looked up in the
     * current data (null when the number or data is null or nothing matches). Views refresh either
     * way.
     */
    var selectedDebitAccount: String? = null
        set(value) {
            if (field != value) {
                field = value
                onSelectedDebitAccountChangeListener?.invoke(depositAccountsData.findAccountById(value))
            }
            updateViews()
        }

    /**
     * Setting the listener does not report the current selection to it.
     */
    var onSelectedDebitAccountChangeListener: ((AccountSummary?) -> Unit)? = null
        set(value) {
            field = value
            updateViews()
        }

    constructor(context: Context) : super(context) {
        readAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs, defStyle)
    }

    /**
     * Stays null until setup; only showDepositAccountChooser needs it.
     */
    private var fragmentManager: FragmentManager? = null
    private var emptyDebitText: String? = null

    private fun onDebitLayoutClicked(view: View) {
        showDepositAccountChooser()
    }

    /**
     * The default for emptyDebitText keeps the current text, so setup(fm) preserves the attribute
     * or resource value. No re-render happens here, so a new empty text shows on the next update.
     */
    fun setup(
        fragmentManager: FragmentManager,
        emptyDebitText: String? = this.emptyDebitText
    ) {
        this.fragmentManager = fragmentManager
        this.emptyDebitText = emptyDebitText
    }

    private fun TransferAccounts?.findAccountById(accountNumber: String?): AccountSummary? {
        if (accountNumber == null || this == null) return null

        return debitAccounts.find { it.accountNumber == accountNumber }
    }

    /**
     * Inflates into this view first so the findViewById calls below succeed. Empty debit strings
     * fall back to resources, while the credit label falls back only when the attribute is absent.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        inflate(context, R.layout.view_deposit_account_chooser, this)
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        val attributes = context.obtainStyledAttributes(attrs, Styleables.DepositAccountChooserView, defStyle, 0)
        emptyDebitText = attributes.getString(R.styleable.DepositAccountChooserView_depositEmptyDebitText)?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.deposit_debit_account_empty)

        findViewById<CustomFontTextView>(ViewIds.debitLabelTextView).text = attributes.getString(R.styleable.DepositAccountChooserView_depositDebitLabel)?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.deposit_debit_account_label)

        findViewById<CustomFontTextView>(ViewIds.creditLabelTextView).text = attributes.getString(R.styleable.DepositAccountChooserView_depositCreditLabel)
            ?: context.getString(R.string.deposit_credit_account_label)

        attributes.recycle()

        selectableBackgroundResId = typedValue.resourceId

        // depositAccountsData is still null during construction, so this call returns at once.
        updateViews()
    }

    private var selectableBackgroundResId: Int = 0

    private fun updateViews() {
        val depositData = depositAccountsData ?: return
        val debits = depositData.debitAccounts
        val effectiveId = selectedDebitAccount

        // With exactly one debit account it is shown whatever the selection. Otherwise the
        // selected number is looked up, e.g. three accounts and no selection give null.
        val debitAccount = if (debits.size == 1) {
            debits[0]
        } else {
            depositData.findAccountById(effectiveId)
        }
        // true when the user has to pick among several debit accounts
        val singleDebit = debits.size != 1
        // Three unselected accounts give emptyDebit true: the empty text and empty background
        // appear. Zero accounts also count, and still get the arrow and the click handler.
        val emptyDebit = debitAccount == null && singleDebit

        val debitTitle = findViewById<CustomFontTextView>(ViewIds.debitTitleTextView)
        debitTitle.text = debitAccount?.getAccountTypeLabel(context)

        val debitSubtitle = findViewById<CustomFontTextView>(ViewIds.debitSubtitleTextView)
        debitSubtitle.text = debitAccount?.formatAccountNumber(context)

        findViewById<ImageView>(ViewIds.debitArrowImageView).visibility = if (singleDebit) View.VISIBLE else View.GONE

        findViewById<FrameLayout>(ViewIds.debitLayout).setBackgroundResource(
            if (emptyDebit) R.drawable.background_deposit_account_empty else R.drawable.background_round_blue
        )

        findViewById<CustomFontTextView>(ViewIds.debitEmptyTextView).apply {
            text = emptyDebitText
            isVisible = emptyDebit
        }
        // isInvisible keeps the title rows' space, so the layout height does not jump.
        debitTitle.isInvisible = emptyDebit
        debitSubtitle.isInvisible = emptyDebit

        // The ripple background and the click handler appear only in the case that shows the
        // arrow.
        findViewById<ConstraintLayout>(ViewIds.debitSelectableLayout).apply {
            if (singleDebit) {
                setBackgroundResource(selectableBackgroundResId)
                setOnClickListener(::onDebitLayoutClicked)
            } else {
                background = null
                setOnClickListener(null)
            }
        }

        findViewById<CustomFontTextView>(ViewIds.creditTitleTextView).text = depositData.creditAccount.getAccountTypeLabel(context)
        findViewById<CustomFontTextView>(ViewIds.creditSubtitleTextView).text =
            depositData.creditAccount.formatAccountNumber(context)
    }

    /**
     * The sheet's callback goes through the selectedDebitAccount setter, so a pick notifies the
     * listener and redraws.
     */
    private fun showDepositAccountChooser() {
        val fragmentManager = fragmentManager
            ?: throw NullPointerException("Null fragment manager. Multi choices debit accounts need to be setup with: setupMultiChoices")

        AccountChooserSheet(depositAccountsData?.debitAccounts) {
            selectedDebitAccount = it?.accountNumber
        }.show(fragmentManager, "DepositAccountBottomSheetDialog")
    }
}
