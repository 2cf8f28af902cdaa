/*
 * Supplies the fixed-phone field's input type value 8, the shared hint and the fixed title.
 */
package com.cysanex.bank.rgpd.model.editing

import com.cysanex.bank.R

class FixEditingProfile : EditingProfileItem {

    override val inputType: Int = 8

    override val hint: Int = R.string.editing_profile_text_hint

    override val title: Int = R.string.editing_profile_fix_title

}
