/*
 * Callback invoked when an icon view is clicked.
 */
package com.cysanex.bank.common.component.iconview

interface IconViewListener {
    fun onIconClicked()
}
