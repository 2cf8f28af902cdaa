/*
 * Feeds every DataUsageChoice value, in declaration order, to an ArrayAdapter and draws each one
 * as a row with the choice label and an arrow icon. getView builds the collapsed row and reuses
 * convertView when one is given, while getDropDownView inflates a fresh row each time. Both pass
 * through bindView, and the two differ only in whether the arrow shows.
 */
package com.cysanex.bank.rgpd.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cysanex.bank.R

/**
 * Adapter of data' usage choice for an ArrayAdapter
 *
 * @param context Context, used to get the [LayoutInflater]
 */
internal class DataUsageChoiceAdapter constructor(context: Context) : ArrayAdapter<DataUsageChoice>(context, 0, DataUsageChoice.values()) {

    /**
     * LayoutInflater used to inflate Adapter View
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Resolves the label from the item's string resource. The arrow stays visible unless hideArrow
     * is true, so with the default only getView rows show it; for example, position 2 binds
     * UNQUESTIONABLY_DATA with its arrow.
     */
    private fun bindView(view: View, item: DataUsageChoice, hideArrow: Boolean = false) {
        val choiceTxt = view.findViewById<TextView>(R.id.choice)
        val arrow = view.findViewById<ImageView>(R.id.arrow)
        choiceTxt.text = view.context.resources.getString(item.choice)
        arrow.visibility = if (hideArrow) View.GONE else View.VISIBLE
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = layoutInflater.inflate(R.layout.personnal_data_editing_item, parent, false)
        getItem(position)?.let { spinnerChoice ->
            bindView(rowView, spinnerChoice, true) //hide Arrow in the dropdown's listening
        }
        return rowView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = convertView
                ?: layoutInflater.inflate(R.layout.personnal_data_editing_item, parent, false)
        getItem(position)?.let { spinnerChoice ->
            bindView(rowView, spinnerChoice)
        }
        return rowView
    }

}
