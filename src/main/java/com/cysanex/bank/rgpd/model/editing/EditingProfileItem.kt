/*
 * Describes an editable contact field by its input type value and its hint and title resources.
 */
package com.cysanex.bank.rgpd.model.editing

import androidx.annotation.StringRes

interface EditingProfileItem {
    val inputType: Int
    @get:StringRes val hint: Int
    @get:StringRes val title: Int
}
