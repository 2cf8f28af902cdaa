/*
 * Lists editable profile entries, each row showing a title string chosen by the entry's type and
 * the entry's value. The value is masked as an email when the type is the mail title and
 * phone-formatted otherwise. Data arrives only through setData, which replaces the whole list and
 * redraws. Row clicks pass the entry to the callback registered with setOnItemClickListener.
 */
package com.cysanex.bank.rgpd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.R
import com.cysanex.bank.common.ext.formatPhone
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.rgpd.model.editing.EditingProfileAdapterData

class EditingProfileAdapter(private val context: Context) :
    RecyclerView.Adapter<EditingProfileAdapter.EditingProfileViewHolder>() {

    /**
     * Unset until setData runs; getItemCount reads it, so layout before setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editingProfileAdapterData : ArrayList<EditingProfileAdapterData>
    var onItemClick: ((EditingProfileAdapterData) -> Unit)? = null

    override fun onBindViewHolder(holder: EditingProfileViewHolder, position: Int) {
        val itemData = editingProfileAdapterData[position]
        holder.bind( context, itemData)
        onItemClick?.let { click ->
            holder.itemView.setOnClickListener { click(itemData) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditingProfileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.editing_profil_item, parent, false)
        return EditingProfileViewHolder(view)
    }

    fun setData(editingProfileAdapterData: ArrayList<EditingProfileAdapterData>){
        this.editingProfileAdapterData = editingProfileAdapterData
        // The list is kept by reference, so later changes by the caller show only after another
        // notify.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(callBack: (EditingProfileAdapterData) -> Unit) {
        onItemClick = callBack
    }

    override fun getItemCount(): Int = editingProfileAdapterData.size

    class EditingProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.profil_item_title)
        private val descriptionView: TextView = itemView.findViewById(R.id.profil_item_desc)

        fun bind(context: Context,editingProfileAdapterData : EditingProfileAdapterData) {
            titleView.text =  context.getString(editingProfileAdapterData.getTypeTitle())
            descriptionView.text = formatDescription(editingProfileAdapterData.getTypeTitle(), editingProfileAdapterData.desc)
        }

        private fun formatDescription(type: Int, value: String): String {
            // The title resource id doubles as the type key: only the mail title gets masking, and
            // every other type is formatted as a phone number.
            return if (type == R.string.editing_profil_item_mail) {
                value.maskEmail()
            }else{
                value.formatPhone()
            }
        }
    }
}
