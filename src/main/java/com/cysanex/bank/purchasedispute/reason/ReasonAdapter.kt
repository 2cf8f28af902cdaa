/*
 * Shows each sub-reason option as a radio button labelled with its title resource and checked
 * according to its flag. updateOptions replaces the list the adapter holds. Check changes by the
 * user are passed to onCheckChanged with the sub-reason and its new state. The adapter never
 * changes flags itself, so the checked state shown comes only from the list last given to
 * updateOptions.
 */
package com.cysanex.bank.purchasedispute.reason

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.databinding.PurchaseDisputeMistakenOptionItemBinding
import com.cysanex.bank.purchasedispute.enums.DisputeSubReason
import com.cysanex.bank.purchasedispute.models.MistakenMotifOption

class ReasonAdapter(
    private val context: Context,
    private val options: ArrayList<MistakenMotifOption>,
    private val onCheckChanged: (DisputeSubReason, Boolean) -> Unit
) : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {

    class ReasonViewHolder(binding: PurchaseDisputeMistakenOptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val radioButton: RadioButton = binding.mistakenOptionRadioButton
    }

    fun updateOptions(options: List<MistakenMotifOption>) {
        // Empties and refills the list passed to the constructor rather than replacing it.
        // notifyDataSetChanged rebinds every row because no diff is computed.
        this.options.clear()
        this.options.addAll(options)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = PurchaseDisputeMistakenOptionItemBinding.inflate(inflater, parent, false)
        return ReasonViewHolder(binding)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val model = options[position]
        holder.radioButton.text = context.getString(model.mistakenMotifOption.title)
        // The old listener is removed before isChecked is set, so restoring the flag on a recycled
        // holder does not fire the callback with the previous row's model.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = model.flag
        // The listener captures this row's model, so the callback reports the sub-reason of the
        // current row.
        holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            handleCheckChanged(model, buttonView, isChecked)
        }
    }

    private fun handleCheckChanged(model: MistakenMotifOption, buttonView: CompoundButton, isChecked: Boolean) {
        // Both checking and unchecking are forwarded; buttonView is not used.
        onCheckChanged(model.mistakenMotifOption, isChecked)
    }
}
