package com.galneria.ui.components.attachments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.galneria.ui.components.attachments.enums.AttachmentOption
import com.galneria.ui.databinding.ItemBottomSheetAttachmentBinding

/**
 * Shows one row per attachment option, each with a title and an icon taken from the option itself,
 * and passes the tapped option to onItemClick. The set of rows is fixed at construction and never
 * changes.
 */
class AttachmentTypeAdapter(
    private val context: Context,
    private val onItemClick: (AttachmentOption) -> Unit,
) : RecyclerView.Adapter<AttachmentTypeAdapter.TypeViewHolder>() {

    class TypeViewHolder(binding: ItemBottomSheetAttachmentBinding) : RecyclerView.ViewHolder(binding.root) {

        val label: TextView = binding.bottomSheetAttachmentLabel
        val icon: AppCompatImageView = binding.bottomSheetAttachmentImageView
    }

    /**
     * Rows follow the declaration order of the AttachmentOption entries.
     */
    private val types = AttachmentOption.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        // Inflates with the context passed in rather than the parent's, so rows take that
        // context's theme.
        val binding = ItemBottomSheetAttachmentBinding.inflate(LayoutInflater.from(context), parent, false)
        return TypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val files = types[position]
        holder.label.text = context.getString(files.getTitleRes())
        holder.icon.setImageResource(files.getImageRes())
        // The click listener is replaced on each bind, so a recycled row reports its current
        // option.
        holder.itemView.setOnClickListener { onTypeClick(files, it) }
    }

    override fun getItemCount(): Int = types.size

    private fun onTypeClick(option: AttachmentOption, view: View) {
        onItemClick(option)
    }
}
