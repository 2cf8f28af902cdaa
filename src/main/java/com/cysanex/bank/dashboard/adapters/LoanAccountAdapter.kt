/*
 * Lists loan and savings accounts in a RecyclerView. Each row shows the label, the number
 * formatted into a string resource, and the amount with currency. A tap passes the account number,
 * label and type to onItemClick. setAccounts replaces the rows.
 */
package com.cysanex.bank.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.databinding.DashboardLoanItemBinding

class LoanAccountAdapter(
    private val accounts: ArrayList<AccountData>,
    private val highlightColor: Int? = R.color.transparent,
    private val onItemClick: (String, String, AccountType?) -> Unit
) : RecyclerView.Adapter<LoanAccountAdapter.LoanViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and used in onBindViewHolder; RecyclerView creates a holder
     * before binding it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanViewHolder {
        val view = DashboardLoanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return LoanViewHolder(view)
    }

    /**
     * A loan's positive amount (what remains due) shows negated, so 1200.5 shows as -1200.5; zero,
     * negative or null amounts show 0.0. A savings balance shows as it is.
     */
    override fun onBindViewHolder(holder: LoanViewHolder, position: Int) {
        val account = accounts[position]
        holder.titleView.text = account.label
        holder.descriptionView.text = context.getString(R.string.loan_prefix_number, account.accountNumber)
        // A loan's positive amount is shown negated; otherwise zero is shown
        holder.remainingView.text = if (account.type == AccountType.SAVINGS)
            MoneyUtils.formatAmountWithCurrency(context, (account.amount ?: 0f).toString())
        else
            (if((account.amount?.toFloat()?.takeIf { it > 0 } != null)) MoneyUtils.formatAmountWithCurrency(
                context,
                (-account.amount).toString()
            ) else null) ?: MoneyUtils.formatAmountWithCurrency(context, "0.0")

        // The default transparent colour replaces the row background; passing null leaves the
        // layout's own background.
        if (highlightColor != null) {
            holder.itemView.background = ContextCompat.getDrawable(context, highlightColor)
        }

        holder.layoutView.setOnClickListener { onAccountClick(account, this, it) }
    }

    /**
     * Clears and refills the same list the constructor received, so the caller's list changes too;
     * notifyDataSetChanged then redraws every row.
     */
    fun setAccounts(accounts: List<AccountData>) {
        this.accounts.clear()
        this.accounts.addAll(accounts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = accounts.size

    fun onAccountClick(account: AccountData, adapter: LoanAccountAdapter, view: View) {
        // Rows without an account number ignore taps; a null label is passed on as an empty
        // string.
        account.accountNumber?.let {
            adapter.onItemClick(it, account.label ?: "", account.type)
        }
    }

    class LoanViewHolder(binding: DashboardLoanItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.loanTitle
        val descriptionView = binding.loanDescription
        val remainingView = binding.loanRemaining
        val layoutView = binding.loanLayout
    }

    enum class AccountType {
        SAVINGS,
        LOAN;
    }

    /**
     * amount is a Float, and onBindViewHolder turns it into a string before formatting it as
     * currency.
     */
    data class AccountData(
        val label: String?,
        val accountNumber: String?,
        val amount: Float?,
        val type: AccountType?
    )
}
