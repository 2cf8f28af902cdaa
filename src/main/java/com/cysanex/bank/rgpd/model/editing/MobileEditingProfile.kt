/*
 * Supplies the mobile field's input type value 0, the shared hint and the mobile title.
 */
package com.cysanex.bank.rgpd.model.editing

import com.cysanex.bank.R

class MobileEditingProfile : EditingProfileItem {

    override val inputType: Int = 0
    override val hint: Int = R.string.editing_profile_text_hint
    override val title: Int = R.string.editing_profile_mobile_title

}
