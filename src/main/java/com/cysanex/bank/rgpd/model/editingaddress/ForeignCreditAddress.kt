/*
 * Foreign credit case of EditingAddressType; its getters return string resource ids for the screen
 * title and button label.
 */
package com.cysanex.bank.rgpd.model.editingaddress

import com.cysanex.bank.R

class ForeignCreditAddress : EditingAddressType, ForeignAddress {
    fun getTitle(): Int {
        return R.string.profil_address_information_foreign_title_credit
    }

    fun getButtonLabel(): Int {
        return R.string.profil_address_information_title_button_foreign_credit
    }
}
