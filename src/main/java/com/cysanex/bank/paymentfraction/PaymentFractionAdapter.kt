/*
 * Shows a list of PaymentFraction items in a RecyclerView, one inflated row per item.
 * onCreateViewHolder inflates the row layout with the adapter's context. onBindViewHolder passes
 * the item at that position to ItemViewHolder.bind, which fills four text views from formatted
 * string resources and sends row clicks to the optional listener. The list is read directly by
 * index and size, so a change in its size must be reported to the adapter before the RecyclerView
 * lays out again.
 */
package com.cysanex.bank.paymentfraction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.common.core.getStringWithArgs
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.view.CustomFontTextView

/**
 * The context is used only to inflate rows; the listener may be null, and then row clicks do
 * nothing.
 */
class PaymentFractionAdapter(private val context: Context,
                             private val dataSource: List<PaymentFraction>,
                             private val listener: OnItemClickListener?) :
    RecyclerView.Adapter<PaymentFractionAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: PaymentFraction) {
            // The duration tag is hidden on tablets
            if (AppInfoHelper.isTablet())
                itemView.findViewById<CustomFontTextView>(ViewIds.duration).visibility = View.GONE
            else {
                itemView.findViewById<CustomFontTextView>(ViewIds.duration).visibility =
                    View.VISIBLE
                itemView.findViewById<CustomFontTextView>(ViewIds.duration).text =
                    getStringWithArgs(R.string.payment_list_item_tag, item.obdDurcred.toString())
            }
            // The safe calls skip formatting when a field is null and pass null to the string
            // resource as the argument.
            itemView.findViewById<CustomFontTextView>(ViewIds.loadAmount).text =
                getStringWithArgs(R.string.payment_list_item_title,
                                  item.obdMdeco?.formatEuros())

            itemView.findViewById<CustomFontTextView>(ViewIds.openingDt).text =
                getStringWithArgs(R.string.payment_list_item_date,
                                  item.obdDfin?.formatDate("dd/MM/yyyy"))

            itemView.findViewById<CustomFontTextView>(ViewIds.monthlyInstalment).text =
                getStringWithArgs(R.string.payment_list_item_subtitle,
                                  item.obdMmens?.formatEuros())

            // adapterPosition is read when the click happens, not when the row is bound, so it
            // follows the row if items move; it is RecyclerView.NO_POSITION (-1) while the row is
            // being removed.
            itemView.setOnClickListener { listener?.onItemSelected(adapterPosition) }

        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The position is always in the range 0 to getItemCount() - 1, so it indexes dataSource
        // directly.
        holder.bind(dataSource[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(context)
        // The parent is passed so the row's layout params are applied, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        val view: View = inflater.inflate(R.layout.item_list_payment_fraction, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Receives the clicked row's adapter position, which is an index into the list given to the
     * adapter.
     */
    interface OnItemClickListener {
        fun onItemSelected(position: Int)
    }


}
