/*
 * Shows a list of integers as RecyclerView rows, each rendered as HTML text in the row title
 * through setHtmlText. A click callback, set with setOnItemClickListener or directly on
 * onItemClick, receives the row's integer.
 */
package com.cysanex.bank.rgpd.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.R
import com.cysanex.bank.common.core.setHtmlText

class AddressAdapter(
    private val context: Context,
    private val list: java.util.ArrayList<Int>
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    var onItemClick: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = list[position]
        holder.bind(address)
        // The listener is attached at bind time, so a callback set after rows are bound reaches
        // only rows bound later, and a recycled view keeps any listener from an earlier bind.
        onItemClick?.let { click ->
            holder.itemView.setOnClickListener { click(address) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.profil_address_item, parent, false)
        return AddressViewHolder(view)
    }

    fun setOnItemClickListener(callBack: (Int) -> Unit) {
        onItemClick = callBack
    }

    override fun getItemCount(): Int = list.size

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.profil_item_title)

        fun bind(data: Int) {
            titleView.setHtmlText(data)
        }
    }
}
