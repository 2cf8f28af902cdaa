/*
 * Shows a list of savings accounts in a RecyclerView and reports taps as a stream. setItems
 * replaces the backing list and rebinds every row. onBindViewHolder formats each account's number
 * and balance and hands them to ItemViewHolder.bind. Each row's click pushes its account into
 * itemClickedEvent, and the adapter's fixed AccountMode decides whether the balance is shown.
 */
package com.cysanex.bank.hub.multiepargne

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class MultiEpargneAdapter(private val accountMode: AccountMode) : RecyclerView.Adapter<MultiEpargneAdapter.ItemViewHolder>() {

    private val items: MutableList<SavingsAccountDTO> = mutableListOf()

    /**
     * PublishProcessor only delivers to subscribers present at the moment of a click, so taps made
     * before anyone subscribes are not replayed.
     */
    private val clickedItem = PublishProcessor.create<SavingsAccountDTO>()
    val itemClickedEvent: Flowable<SavingsAccountDTO> = clickedItem

    fun clear() {
        items.clear()
    }

    fun setItems(newItems: List<SavingsAccountDTO>) {
        items.clear()
        items += newItems
        notifyDataSetChanged()
    }

    /**
     * Keeps only the last four characters after the prefix string and a space, so "12345678"
     * becomes the prefix followed by " 5678"; inputs of four characters or fewer, including an
     * empty one, are kept whole.
     */
    fun formatAccountNumber(item: String, context: Context): String {
        val formattedAccNumber = StringBuilder()
            .append(context.resources.getString(R.string.hub_multiepargne_number_prefix))
            .append(" ")

        val length = item.length
        if (length > 4) {
            formattedAccNumber.append(item.substring(length - 4))
        } else {
            formattedAccNumber.append(item)
        }

        return formattedAccNumber.toString()
    }

    fun inflateItem(parent: ViewGroup, resId: Int, attachToRoot: Boolean): View {
        return LayoutInflater.from(parent.context)
            .inflate(resId, parent, attachToRoot)
    }

    fun formatAmount(amount: Float, context: Context): String {
        // The French locale gives a comma decimal separator and the pattern forces at least one
        // integer digit and exactly two decimals, so -1234.5 formats as "-1 234,50" with the
        // locale's grouping separator, then becomes "- 1 234,50" followed by a space and the euro
        // string.
        val decimalFormat = NumberFormat.getNumberInstance(Locale.FRANCE) as DecimalFormat
        decimalFormat.applyPattern("###,##0.00")
        return "${decimalFormat.format(amount).replace("-", "- ")} ${context.resources.getString(R.string.euro)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflateItem(parent, R.layout.hubmultiepargne_item, false)

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val savingsAccount = items[position]
        // Builds nested pairs ((name, number), balance), so item.first.first is the name,
        // item.first.second the number and item.second the balance.
        val item = savingsAccount
            .let { savingsAccountDTO ->
                savingsAccountDTO.accountName to savingsAccountDTO.accountNumber to savingsAccountDTO.balanceAmount
            }
        val hideMontant = accountMode == AccountMode.E_RELEVE
        val formattedAccountNumber = formatAccountNumber(item.first.second, holder.view.context)
        val formattedAmount = formatAmount(item.second, holder.view.context)

        holder.bind(item.first.first, hideMontant, formattedAccountNumber, formattedAmount)

        holder.view.setOnClickListener { clickedItem.onNext(savingsAccount) }
    }

    override fun getItemCount() = items.count()

    inner class ItemViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {
        private val titleView = itemView.findViewById<TextView>(R.id.item_titre)
        private val accountNumberView = itemView.findViewById<TextView>(R.id.item_account_number)
        private val amountView = itemView.findViewById<TextView>(R.id.item_montant)

        fun bind(title: String, hideMontant: Boolean, accountNumber: String, montant: String) {
            titleView.text = title
            accountNumberView.text = accountNumber
            amountView.text = montant
            // Visibility is only ever set to GONE here; because accountMode is fixed for the
            // adapter, every row takes the same branch.
            if (hideMontant) {
                amountView.visibility = View.GONE
            }
        }

        val view: View
            get() = mView

    }
}
