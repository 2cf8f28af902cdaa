/*
 * Binds one card per NewCustomerTileType constant into a RecyclerView, showing each tile's title,
 * subtitle, link text and icon, and opening the tile's link when it is tapped. Item positions map
 * directly onto the enum's declaration order, so getItemCount and onBindViewHolder must both read
 * NewCustomerTileType.values() for the indices to line up.
 */
package com.cysanex.bank.prehome.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.prehome.enums.NewCustomerTileType
import com.galneria.ui.components.cards.SelectableCardLayout

class NewCustomerTileAdapter(val context: Context) : RecyclerView.Adapter<NewCustomerTileAdapter.NewCustomerTileViewHolder>() {

    class NewCustomerTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cardView: SelectableCardLayout = itemView.findViewById(ViewIds.itemCardView)
        val subtitleView: TextView = itemView.findViewById(ViewIds.itemNewCustomerTileSubtitle)
        val linkView: TextView = itemView.findViewById(ViewIds.itemNewCustomerTileLink)

    }

    override fun onBindViewHolder(holder: NewCustomerTileViewHolder, position: Int) {
        // Position is an index into the enum's declaration order and stays in range because
        // getItemCount returns the same values() size; for example, four constants give positions
        // 0 to 3.
        val tile = NewCustomerTileType.values()[position]
        holder.cardView.title = context.getString(tile.title)
        holder.subtitleView.setText(tile.subtitle)
        holder.linkView.setText(tile.linkText)
        holder.cardView.icon = ContextCompat.getDrawable(context, tile.icon)

        // The listener is set again on every bind because holders are recycled, so a click opens
        // the tile bound to that holder at that moment.
        holder.itemView.setOnClickListener {
            openTileLink(tile)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewCustomerTileViewHolder {
        return NewCustomerTileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_new_customer_tile, parent, false))
    }

    override fun getItemCount(): Int = NewCustomerTileType.values().size

    private fun openTileLink(tile: NewCustomerTileType) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tile.link)))
    }

}
