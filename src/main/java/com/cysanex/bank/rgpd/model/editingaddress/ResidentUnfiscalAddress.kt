/*
 * Non-fiscal resident case; same button label as ResidentFiscalAddress, but getCode returns 0
 * rather than 8.
 */
package com.cysanex.bank.rgpd.model.editingaddress

import com.cysanex.bank.R

class ResidentUnfiscalAddress : EditingAddressType, ResidentAddress {
    fun getButtonLabel(): Int {
        return R.string.profil_address_information_title_button_resident
    }

    fun getCode(): Int {
        return 0
    }
}
