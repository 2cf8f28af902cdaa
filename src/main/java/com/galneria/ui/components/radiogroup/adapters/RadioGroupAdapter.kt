/*
 * Keeps a list of labels and at most one selected index, and binds each row to a RadioButton that
 * is checked only at that index. Selection changes either through setSelectedIndex or through a
 * user tap. onRadioChecked turns a tap into setSelectedIndex plus a callback to the listener, and
 * every change rebinds all rows.
 */
package com.galneria.ui.components.radiogroup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.databinding.ItemRadioButtonBinding

class RadioGroupAdapter(private val context: Context) :
    RecyclerView.Adapter<RadioGroupAdapter.ViewHolder>() {

    private var onCheckChanged: ((Int?) -> Unit)? = null

    private val items: MutableList<String> = mutableListOf()

    /**
     * Null means nothing is selected. The index is not checked against the bounds of items, so an
     * index past the end checks no row.
     */
    private var selectedIndex: Int? = null

    fun getSelectedIndex() = selectedIndex

    fun setItems(items: List<String>, selectedIndex: Int?) {
        this.items.clear()
        this.items.addAll(items)
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    fun setOnCheckChanged(listener: ((Int?) -> Unit)?) {
        onCheckChanged = listener
    }

    fun setSelectedIndex(index: Int?) {
        // Setting the index it already holds skips the full rebind.
        if (selectedIndex != index) {
            selectedIndex = index
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRadioButtonBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.radioButton.text = items[position]
        // The old listener is detached before isChecked is set, so restoring a recycled row's
        // state does not fire onRadioChecked.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = selectedIndex?.equals(position) ?: false
        holder.radioButton.setOnCheckedChangeListener { _, isChecked ->
            onRadioChecked(position, isChecked)
        }
    }

    class ViewHolder(binding: ItemRadioButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        val radioButton: RadioButton = binding.itemRadioButtonRadioButton
    }

    private fun onRadioChecked(position: Int, isChecked: Boolean) {
        // Example: with index 2 selected, checking row 4 selects 4 and reports 4, while unchecking
        // row 2 clears the selection and reports null.
        if (selectedIndex?.equals(position) != true && isChecked) {
            setSelectedIndex(position)
            onCheckChanged?.invoke(position)
        }
        if (selectedIndex?.equals(position) == true && !isChecked) {
            setSelectedIndex(null)
            onCheckChanged?.invoke(null)
        }
    }
}
