/*
 * Shows statement entries in a RecyclerView, or a single placeholder row when the list is empty,
 * and publishes the entry a user taps. setItems replaces the whole list, sorted by date, and
 * stores the period type that decides each row's label. bindItem styles each row by its active
 * flag and wires its click to the selections stream.
 */
package com.cysanex.bank.ereleve

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.ext.getColorRes
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.ereleve.model.EReleveType
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class EReleveAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<EReleveDTO>()
    /**
     * A hot processor: taps emitted while nothing subscribes to selections are dropped, not
     * buffered.
     */
    private val selectionSubject = PublishProcessor.create<EReleveDTO>()
    private var periodType = EReleveType.EPARGNE
    val selections: Flowable<EReleveDTO> = selectionSubject

    /**
     * Agrees with getItemCount: an empty list gives one row at position 0, which maps to the
     * placeholder layout.
     */
    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) NO_ITEM else ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder holder has no views to fill, so only real rows are bound and items is
        // never indexed while empty.
        if (holder is ItemViewHolder) {
            val eRelege = items[position]
            bindItem(holder, eRelege)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NO_ITEM) createNoItemViewHolder(parent) else createItemViewHolder(parent)
    }


    inner class NoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val periodView: CustomFontTextView = itemView.findViewById(R.id.item_period)
        val iconView: ImageView = itemView.findViewById(R.id.item_icon)
        val itemLayout: RelativeLayout = itemView.findViewById(R.id.e_releve_item)
    }

    private fun bindItem(holder: ItemViewHolder, eRelege: EReleveDTO) {
        holder.periodView.text = getPeriodText(eRelege, periodType)
        if (eRelege.isActive) {
            holder.itemLayout.setBackgroundColor(context.getColorRes(R.color.header_white_background))

            holder.periodView.setTextColor(context.getColorRes(R.color.black))

            holder.iconView.visibility = View.VISIBLE
        } else {
            holder.itemLayout.setBackgroundColor(context.getColorRes(R.color.e_releve_unactived))
            holder.periodView.setTextColor(context.getColorRes(R.color.e_releve_unactived_texte))
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.iconView.visibility = View.INVISIBLE
        }
        // Inactive entries are clickable too; the listener is set again on each bind, so a
        // recycled view emits the entry it now shows.
        holder.itemView.setOnClickListener { selectionSubject.onNext(eRelege) }
    }


    /**
     * An empty list still reports one row so the placeholder appears; three entries give a count
     * of 3.
     */
    override fun getItemCount() = if (items.isEmpty()) 1 else items.size

    private fun createNoItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.ereleve_no_item, parent, false)
        return NoItemViewHolder(viewItem)
    }

    private fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.ereleve_item, parent, false)
        return ItemViewHolder(viewItem)
    }

    private fun getPeriodText(item: EReleveDTO, type: EReleveType): String {
        // There is no else branch, so a new EReleveType value will not compile until it gets a
        // label here.
        return when (type) {
            EReleveType.EPARGNE -> item.trimestreFormatFine
            EReleveType.CREDIT -> item.dateFormatFine
        }
    }

    fun setItems(data: List<EReleveDTO>, type: EReleveType) {
        this.items.clear()
        // The type is stored before notifyDataSetChanged so the rebind already uses the new label
        // source.
        this.periodType = type
        // Ascending by date, so the oldest entry takes position 0.
        this.items.addAll(data.sortedBy { it.date }.toList())
        notifyDataSetChanged()
    }

    companion object {
        private const val ITEM = 1
        private const val NO_ITEM = 2
    }
}
