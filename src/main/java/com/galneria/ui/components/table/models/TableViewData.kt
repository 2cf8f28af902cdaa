/*
 * Holds one table row's texts, with optional colors, bold flags and a separator flag.
 */
package com.galneria.ui.components.table.models

data class TableViewData(
    val label: String,
    val value: String,
    val labelColor: Int? = null,
    val valueColor: Int? = null,
    val labelBold: Boolean = false,
    val valueBold: Boolean = true,
    val hasSeparator: Boolean = true,
)
