/*
 * Supplies the email field's input type value 8, its mail hint and its email title resource.
 */
package com.cysanex.bank.rgpd.model.editing

import com.cysanex.bank.R

class EmailEditingProfile : EditingProfileItem {

    override val inputType: Int = 8

    override val hint: Int = R.string.editing_profile_text_hint_mail

    override val title: Int = R.string.editing_profile_email_title

}
