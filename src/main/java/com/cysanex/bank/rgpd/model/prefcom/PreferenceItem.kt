package com.cysanex.bank.rgpd.model.prefcom

import com.cysanex.bank.business.models.Optinout

import java.util.ArrayList

/**
 * title and subtile are plain constructor parameters here; each subclass declares its own
 * properties.
 */
sealed class PreferenceItem (title: Int, subtile: Int) {

    data class Radio(val title: Int,
                    val subtile: Int,
                    val field: PreferenceField) : PreferenceItem(title, subtile)

    data class CheckBox(val title: Int,
                            val subtile: Int,
                            val sections: ArrayList<Optinout>) : PreferenceItem(title, subtile)
}
