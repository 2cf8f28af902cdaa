/*
 * Describes one table row as a label resource, its format arguments and an optional euro amount.
 * It converts that row into the UI table's row model.
 */
package com.cysanex.bank.purchasetransfer.enums

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.cysanex.bank.R
import com.cysanex.bank.common.ext.formatEuros
import com.galneria.ui.components.table.models.TableViewData

data class AmountTableViewData(
    @StringRes private val label: Int,
    private val value: Float?,
    private val labelArgs: ArrayList<Any> = arrayListOf()
) {

    fun toTableRow(context: Context, index: Int): TableViewData {
        // Only the first row (index 0) gets the primary color on both label and value; every other
        // row passes null colors.
        val color = if (index == 0) ContextCompat.getColor(context, R.color.primary) else null
        // A null value shows as an empty string.
        val formattedValue = value?.formatEuros() ?: ""
        return TableViewData(
            label = context.getString(label, *labelArgs.toArray()),
            value = formattedValue,
            labelColor = color,
            valueColor = color
        )
    }
}
