/*
 * Shows a fixed list of DetailPaymentFraction rows in a RecyclerView. It inflates one
 * DetailPaymentItemBinding per view holder and, on bind, copies each item's title and content into
 * that binding's two text views.
 */
package com.cysanex.bank.paymentfraction.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.databinding.DetailPaymentItemBinding
import com.cysanex.bank.paymentfraction.data.DetailPaymentFraction

/**
 * The list is only read here and no notify calls are made, so showing different data means
 * creating a new adapter.
 */
class PaymentFractionDetailAdapter(private val dataSource: List<DetailPaymentFraction>)
    : RecyclerView.Adapter<PaymentFractionDetailAdapter.PaymentFractionViewHolder>() {

    override fun onBindViewHolder(holder: PaymentFractionViewHolder, position: Int) {
        val item = dataSource[position]
        holder.itemBinding.purchaseTitle.text = item.title
        holder.itemBinding.purchaseContent.text = item.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentFractionViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return PaymentFractionViewHolder(DetailPaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = dataSource.size

    class PaymentFractionViewHolder(val itemBinding: DetailPaymentItemBinding) : RecyclerView.ViewHolder(itemBinding.root)
}
