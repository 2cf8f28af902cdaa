/*
 * Renders a list of CreditDataItem in a RecyclerView, with each row's label and value resolved
 * from resources when it is bound. setItems replaces the whole backing list and redraws.
 */
package com.cysanex.bank.loan.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.databinding.CreditDataItemBinding
import com.cysanex.bank.loan.models.CreditDataItem

class CreditDataAdapter(private val creditDataItems: ArrayList<CreditDataItem> = ArrayList()) :
    RecyclerView.Adapter<CreditDataAdapter.CreditDataViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so binding relies on a holder having been created
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    class CreditDataViewHolder(binding: CreditDataItemBinding) : RecyclerView.ViewHolder(binding.root) {

        val labelValueView = binding.labelValue

    }

    override fun onBindViewHolder(holder: CreditDataViewHolder, position: Int) {
        // Indexing is valid because getItemCount reports this same list's size.
        val item = creditDataItems[position]
        holder.labelValueView.label = item.resolveLabel(context)
        holder.labelValueView.value = item.resolveValue(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditDataViewHolder {
        val binding = CreditDataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = CreditDataViewHolder(binding)
        context = parent.context
        return holder
    }

    fun setItems(creditDataItems: List<CreditDataItem>) {
        this.creditDataItems.clear()
        this.creditDataItems.addAll(creditDataItems)
        // Redraws every row, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return creditDataItems.size
    }
}
