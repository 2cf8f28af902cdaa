/*
 * Shows funds-origin choices as rows, each with a checkbox and a free-text input of at most 32
 * characters, and reports user edits through two optional callbacks keyed by the item's label. The
 * caller pushes each new list through replaceFundOrigins, which diffs it against the current rows
 * so only changed rows rebind. Binding then syncs the views to the item, shows the input only for
 * checked, specifiable items, and shows how many characters remain.
 */
package com.cysanex.bank.deposit.amount.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.databinding.FundsOriginItemBinding
import com.galneria.ui.components.inputs.TextInputView

class FundsOriginAdapter :
    RecyclerView.Adapter<FundsOriginAdapter.FundsOriginViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder, so updateCharacterCountHelp may only run
     * after at least one view holder has been created; before that, the lateinit access throws.
     */
    lateinit var context: Context


    /**
     * Backing rows, replaced in place by replaceFundOrigins and read by position during binding.
     */
    private val fundsOrigins: MutableList<FundsOriginItem> = mutableListOf()
    /**
     * Receives the item's label, not its code, together with the new checked state.
     */
    var checkedListener: ((code: String, checked: Boolean) -> Unit)? = null
    var textChangedListener: ((code: String, text: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundsOriginViewHolder {
        context = parent.context

        val binding = FundsOriginItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FundsOriginViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FundsOriginViewHolder, position: Int) {
        val fundOrigin = fundsOrigins[position]

        holder.checkBox.text = fundOrigin.label
        // Reattached on every bind so that a recycled view reports for the item it now shows.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkedListener?.invoke(fundOrigin.label, isChecked)
        }
        // Written only when it differs, so rebinding an unchanged row does not fire the listener
        // attached just above.
        if (holder.checkBox.isChecked != fundOrigin.isChecked)
            holder.checkBox.isChecked = fundOrigin.isChecked

        holder.specifyInput.setOnTextChangedListener { s -> textChangedListener?.invoke(fundOrigin.label, s.toString()) }
        // Skips setText when the view already holds this value, so text the user is typing is not
        // rewritten.
        if (holder.specifyInput.text.toString() != fundOrigin.specifyValue)
            holder.specifyInput.setText(fundOrigin.specifyValue)

        holder.specifyInput.maxLength = AMOUNT_FUND_ORIGIN_SPECIFY_MAX_CHAR

        updateSpecifyVisibility(fundOrigin, holder)
        // Uses the stored value's length, so the help text reflects the item as last pushed
        // through replaceFundOrigins.
        updateCharacterCountHelp(holder,fundOrigin.specifyValue.length)
    }


    override fun getItemCount(): Int = fundsOrigins.size

    fun replaceFundOrigins(newFundOrigins: List<FundsOriginItem>) {
        // The diff runs here, before the list is cleared. The callback holds a reference to this
        // same mutable list, so clearing first would diff against an empty list. Moves are
        // detected.
        val diffResult =
            DiffUtil.calculateDiff(FundsOriginDiffCallback(fundsOrigins, newFundOrigins), true)
        fundsOrigins.clear()
        fundsOrigins += newFundOrigins
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Shows the remaining characters. With 32 allowed and 7 typed, the string gets 25; a null
     * count is treated as 0, which gives 32.
     */
    fun updateCharacterCountHelp(holder: FundsOriginViewHolder, characterCount: Int?) {
        holder.specifyInput.setHelp(context.getString(
            R.string.deposit_choose_amount_specify_character_count,
            AMOUNT_FUND_ORIGIN_SPECIFY_MAX_CHAR - (characterCount ?: 0)
        ))
    }


    fun updateSpecifyVisibility(fundOrigin: FundsOriginItem, holder: FundsOriginViewHolder) {
        // The input shows only when the item is both specifiable and checked; hiding it leaves the
        // item's stored value untouched.
        val specifyVisible = fundOrigin.canBeSpecified && fundOrigin.isChecked
        holder.specifyInput.visibility = if (specifyVisible) View.VISIBLE else View.GONE
    }

    class FundsOriginViewHolder(binding: FundsOriginItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val checkBox: CheckBox = binding.checkBox
        val specifyInput: TextInputView = binding.specifyEditText
    }

    class FundsOriginDiffCallback(
        private val oldList: List<FundsOriginItem>,
        private val newList: List<FundsOriginItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows are matched by label, so two items with the same label are treated as the same row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].label == newList[newItemPosition].label

        /**
         * Only the checked state and the specify text decide whether a matched row rebinds.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].isChecked == newList[newItemPosition].isChecked
                    && oldList[oldItemPosition].specifyValue == newList[newItemPosition].specifyValue

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return newList[newItemPosition]
        }
    }

    companion object {
        private const val AMOUNT_FUND_ORIGIN_SPECIFY_MAX_CHAR = 32
    }
}
