/*
 * Holds a store's opening hours and contact details and turns them into display text, using a
 * default string resource when no opening text is set.
 */
package com.cysanex.bank.business.models.store

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.common.utils.DateUtils

data class StoreContact(
    val opening: String? = null,
    val contactPhone: String? = null,
    val contactEmail: String? = null,
    val description: List<String> = listOf()
) {

    val fullDescription : String?
        get() {
            // For example, ["a", "b"] gives "a\nb"; an empty list, or [""], gives null.
            return description.joinToString(separator = "\n").takeIf { it.isNotEmpty() }
        }

    fun getOpeningSumary(context: Context) : String {
        return opening?.let { DateUtils.formatOpeningHours(context, it) }
            ?: context.resources.getString(R.string.fiche_agence_horaires_par_defaut)
    }

}
