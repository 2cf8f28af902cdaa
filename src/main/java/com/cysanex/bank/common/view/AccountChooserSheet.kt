/*
 * Shows the given accounts as tappable rows in a bottom sheet and reports the tapped account.
 * onCreateView inflates the layout and stores the list view, and onActivityCreated then gives it a
 * layout manager, a divider and an adapter, so the two must run in that order. The inner adapter
 * reads the sheet's accounts and onAccountSelected directly, and it only shows what those two
 * fields held when the sheet was built.
 */
package com.cysanex.bank.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.core.addDivider
import com.cysanex.bank.common.utils.MoneyUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A null accounts list shows no rows. A null onAccountSelected makes a tap only dismiss the sheet.
 * A sheet that Android makes again (rotation, restore) has neither.
 */
class AccountChooserSheet(val accounts: List<AccountSummary>?,
                          val onAccountSelected: ((AccountSummary) -> Unit)?
) : BottomSheetDialogFragment() {

    /**
     * Fragment recreation calls a no-argument constructor, and with a null list getItemCount
     * reports 0 rows.
     */
    constructor() : this(null, null)

    /**
     * This is set in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountRecyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.bottom_sheet_dialog_deposit_account_chooser, container, false).apply {
            accountRecyclerView = findViewById(R.id.accountChooserRecyclerView)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        accountRecyclerView.layoutManager = LinearLayoutManager(context)
        accountRecyclerView.addDivider(R.drawable.divider)
        accountRecyclerView.adapter = AccountAdapter()
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<CustomFontTextView>(ViewIds.accountTitleTextView)
        val subtitleView = itemView.findViewById<CustomFontTextView>(ViewIds.accountSubtitleTextView)
        val amountView = itemView.findViewById<CustomFontTextView>(ViewIds.accountAmoutTextView)
    }

    inner class AccountAdapter : RecyclerView.Adapter<AccountViewHolder>() {
        override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
            // getOrNull returns null for a position outside the list, and a null list does the
            // same, so the row's views are left unchanged instead of throwing.
            accounts?.getOrNull(position)?.let { account ->
                with(holder) {
                    titleView.text = account.getAccountTypeLabel(requireContext())

                    subtitleView.text = account.formatAccountNumber(requireContext())

                    // A null balance gives an empty string, which hides the amount view; the text
                    // is still formatted with that empty value.
                    val balanceText = account.displayBalance
                        ?.let { MoneyUtils.formatAmount(it.toString()) }
                    val formattedBalance = balanceText ?: ""
                    amountView.isGone = formattedBalance.isEmpty()
                    amountView.text = getString(R.string.amount_euro, formattedBalance)
                    // A listener is attached on every bind, so a recycled row always calls back
                    // with the account it shows now; the callback runs before the sheet closes.
                    itemView.setOnClickListener {
                        onAccountSelected?.invoke(account)
                        dismiss()
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountViewHolder(
            LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_deposit_account_chooser_item, parent, false)
        )

        /**
         * A null list counts as empty.
         */
        override fun getItemCount() = accounts?.size ?: 0
    }
}
