/*
 * Shows a list of CardHubAction entries as selectable cards in a RecyclerView, each card bound to
 * the action's title, subtitle and icon resources. Per-action enabled flags live in a map that
 * onBindViewHolder reads on every bind. Actions with no entry in that map count as enabled.
 * setActionEnabled writes a flag and rebinds all rows, which refreshes each card's icon, enabled
 * look and click behaviour.
 */
package com.cysanex.bank.cardhub.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.R
import com.cysanex.bank.cardhub.enums.CardHubAction
import com.galneria.ui.components.cards.SelectableCardLayout

import java.util.HashMap

class CardHubActionAdapter(
    private val context: Context,
    private val cardHubAction: List<CardHubAction>,
    private val onPress: (CardHubAction) -> Unit
) : RecyclerView.Adapter<CardHubActionAdapter.ActionViewHolder>() {

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionView: SelectableCardLayout = itemView.findViewById(R.id.card_hub_action_item_view)
        val descriptionView: TextView = itemView.findViewById(R.id.card_hub_action_item_description)
    }

    /**
     * Holds only the actions passed to setActionEnabled; it is never pre-filled from
     * cardHubAction.
     */
    private val enabledStates: HashMap<CardHubAction, Boolean> = HashMap()

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val cardAction = cardHubAction[position]
        // A missing key gives null, and null != false is true, so any action not yet passed to
        // setActionEnabled binds as enabled.
        val enabled = enabledStates[cardAction] != false

        holder.actionView.isEnabled = enabled
        // The listener keeps the enabled value read at bind time, so it checks the flag again
        // rather than relying on isEnabled alone. A later change takes effect only after the
        // rebind.
        holder.actionView.setOnClickListener { if (enabled) onPress(cardAction) }
        holder.actionView.title = context.getString(cardAction.titleId)
        // A disabled action swaps to its greyed drawable, for example CARD_MANAGEMENT uses
        // ic_card_settings_disabled.
        val iconResId = if (enabled) cardAction.iconId else cardAction.iconDisabledId
        holder.actionView.icon = ContextCompat.getDrawable(context, iconResId)
        holder.descriptionView.text = context.getString(cardAction.subtitleId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val actionView = LayoutInflater.from(parent.context).inflate(R.layout.card_hub_action_item, parent, false)
        return ActionViewHolder(actionView)
    }

    fun setActionEnabled(action: CardHubAction, enabled: Boolean) {
        enabledStates[action] = enabled
        // Rebinds every row, not just the changed one, because the action's position in
        // cardHubAction is never looked up.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cardHubAction.size
}
