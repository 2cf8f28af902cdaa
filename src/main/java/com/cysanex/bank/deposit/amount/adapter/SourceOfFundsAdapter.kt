/*
 * Lists source-of-funds strings as single text rows, formatting each one through a string
 * resource; updateSourceOfFunds swaps the whole list at once.
 */
package com.cysanex.bank.deposit.amount.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.databinding.DepositFundsOriginItemBinding

class SourceOfFundsAdapter(
    private var sourceOfFunds: List<String>,
) : RecyclerView.Adapter<SourceOfFundsAdapter.SourceOfFundsViewHolder>() {

    /**
     * Set from the parent when a holder is created, which always happens before the binding that
     * reads it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceOfFundsViewHolder {
        val binding = DepositFundsOriginItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SourceOfFundsViewHolder(binding).also {
            context = parent.context
        }
    }

    override fun onBindViewHolder(holder: SourceOfFundsViewHolder, position: Int) {
        val s = sourceOfFunds[position]

        // The raw string is inserted as the resource's format argument rather than shown as is.
        holder.label.text = context.getString(R.string.deposit_source_of_funds_item, s)

    }


    override fun getItemCount(): Int = sourceOfFunds.size

    fun updateSourceOfFunds(sourceOfFunds: List<String>){
        this.sourceOfFunds = sourceOfFunds
        // No diff is computed, so every row rebinds on any update, even when the new list is
        // identical.
        notifyDataSetChanged()
    }

    class SourceOfFundsViewHolder(binding: DepositFundsOriginItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val label: TextView = binding.fundsOriginLabel
    }
}
