/*
 * Lists the card's settings as rows with a title, a description and a switch. Each row is enabled
 * or disabled from readOnly and the current CardStatus. User switch changes go to toggle together
 * with that row's parameter type. updateStatus replaces readOnly and the status, then rebinds
 * every row.
 */
package com.cysanex.bank.cardmanagement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.CardStatus
import com.cysanex.bank.business.models.enums.CardParameterType
import com.google.android.material.switchmaterial.SwitchMaterial

class CardParameterAdapter(
    private var cardParameterType: List<CardParameterType>,
    private var readOnly: Boolean,
    private var cardStatus: CardStatus?,
    private var toggle: (cardParameter: CardParameterType, newState: Boolean) -> Unit
) :
    RecyclerView.Adapter<CardParameterAdapter.ParameterViewHolder>() {

    class ParameterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.card_management_item_title)
        val descriptionText: TextView = itemView.findViewById(R.id.card_management_desc)
        val switchView: SwitchMaterial = itemView.findViewById(R.id.card_management_switch)
    }

    override fun getItemCount(): Int {
        return cardParameterType.size
    }

    override fun onBindViewHolder(holder: ParameterViewHolder, position: Int) {
        val cardParameter = cardParameterType[position]
        // An active, unlocked card is editable; a temporarily locked card only keeps its lock switch enabled
        val isActivableStatus =
            (
                !readOnly &&
                    cardStatus?.activeCard == true &&
                    cardStatus?.tempLock == false
                ) ||
                (
                    !readOnly &&
                        cardStatus?.tempLock == true &&
                        (cardParameter == CardParameterType.TEMPORARY_LOCK)
                    )
        holder.titleText.text =
            holder.itemView.context.getString(cardParameter.titleId)
        holder.descriptionText.text =
            holder.itemView.context.getString(cardParameter.descriptionId)
        holder.titleText.isEnabled = isActivableStatus
        holder.descriptionText.isEnabled = isActivableStatus
        holder.switchView.apply {
            isEnabled = isActivableStatus
            // The listener is removed before isChecked is set so the bind-time change, including
            // on recycled rows, does not call toggle. It is reattached afterwards for user
            // changes.
            setOnCheckedChangeListener(null)
            // In read-only mode every switch shows off, whatever the card's real setting.
            isChecked = !readOnly && cardParameter.getIsEnabled(cardStatus)
            setOnCheckedChangeListener { _, isChecked ->
                toggle(cardParameter, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParameterViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.card_management_parameter_item,
                parent,
                false
            )
        return ParameterViewHolder(view)
    }

    /**
     * Every row is rebound because each row's enabled and checked state depends on readOnly and
     * the status; the list of parameters stays the same.
     */
    fun updateStatus(readOnly: Boolean, cardStatus: CardStatus?) {
        this.readOnly = readOnly
        this.cardStatus = cardStatus
        notifyDataSetChanged()
    }
}
