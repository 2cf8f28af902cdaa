/*
 * Base holder for preference rows with both a checkbox bind and a radio bind, so an adapter can
 * call either on any holder.
 */
package com.cysanex.bank.rgpd.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.rgpd.model.prefcom.PreferenceItem

abstract class ConsentViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindCheckBox(
        item: PreferenceItem.CheckBoxItem,
        onOptinoutChanged: ((Optinout) -> Unit)?,
        onCanalClick: ((Int) -> Unit)?
    )
    abstract fun bindRadio(item : PreferenceItem.RadioItem)
}
