/*
 * Holds the texts, closeability and button action for an info popin. Its string form shows only
 * the title and the action.
 */
package com.cysanex.bank.mfa.cbank

import android.text.Spanned
import androidx.fragment.app.FragmentActivity

data class InfoPopinData(
    val title: String,
    val description: Spanned,
    val titleButton: String,
    val closeable: Boolean,
    val action: (FragmentActivity) -> Unit
) {
    override fun toString(): String = "title: $title, action $action"
}
