package com.cysanex.bank.rgpd.model.prefcom

import com.cysanex.bank.business.models.Optinout


/**
 * title and subtitle are the string resources shown for every kind of item; each subclass passes
 * its own resources up.
 */
sealed class PreferenceItem (val title: Int, val subtitle: Int) {

    data class RadioItem(val startTitleRes: Int,
                    val startDescRes: Int,
                    val field: PreferenceField) : PreferenceItem(startTitleRes, startDescRes)

    data class CheckBoxItem(val startTitleRes: Int,
                            val startDescRes: Int,
                            val sections: List<Optinout>) : PreferenceItem(startTitleRes, startDescRes)
}
