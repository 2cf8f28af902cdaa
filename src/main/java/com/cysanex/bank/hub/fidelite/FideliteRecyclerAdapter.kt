/*
 * Shows the phone list of loyalty transactions. The activity creates this adapter with a copy of
 * the list, each row inflates fidelite_uses_item, and its holder fills the date, label and amount
 * from one FideliteTransaction.
 */
package com.cysanex.bank.hub.fidelite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.hub.fidelite.data.FideliteTransaction

class FideliteRecyclerAdapter(
    val transactions: ArrayList<FideliteTransaction>
    ) : RecyclerView.Adapter<FideliteRecyclerAdapter.TransactionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.fidelite_uses_item, parent, false)
        return TransactionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(transactions[position])
    }

    /**
     * Looks up the three text views once per holder, so rebinding a recycled row only sets their
     * text.
     */
    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView = itemView.findViewById<CustomFontTextView>(ViewIds.date)
        private val titleView = itemView.findViewById<CustomFontTextView>(ViewIds.lastop_cecp_soldes_et_op_item_titre)
        private val amountView = itemView.findViewById<CustomFontTextView>(ViewIds.montant)

        /**
         * A null date leaves the date view empty; otherwise the date is printed as day/month/year
         * followed by hours and minutes.
         */
        fun bind(transaction: FideliteTransaction) {
            dateView.text = transaction.date
                ?.formatDate("dd/MM/yyyy à HH'h'mm")
            titleView.text = transaction.label
            // amount is formatted as the tablet rows format it (MoneyUtils), followed by the
            // txt_euro string.
            amountView.text = itemView.context.getString(
                R.string.fidelity_recycler_item_amount,
                MoneyUtils.formatAmount(transaction.amount),
                itemView.context.resources.getString(R.string.txt_euro)
            )
        }
    }
}
