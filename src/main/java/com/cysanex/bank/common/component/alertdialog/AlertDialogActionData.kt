/*
 * Bundles optional positive and negative click handlers with view ids grouped as negative buttons.
 */
package com.cysanex.bank.common.component.alertdialog

import android.view.View

internal data class AlertDialogActionData(
    val onPositiveButtonClicked: ((view: View) -> Unit)? = null,
    val onNegativeButtonClicked: ((view: View) -> Unit)? = null,
    val negativeButtonIds: List<Int> = emptyList()
)
