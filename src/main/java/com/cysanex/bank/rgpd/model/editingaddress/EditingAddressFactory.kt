/*
 * Turns an EditingAddressStatus into a new instance of the matching EditingAddressType; the when
 * covers every enum entry, so adding a status will not compile until a branch is added here.
 */
package com.cysanex.bank.rgpd.model.editingaddress

class EditingAddressFactory {

    companion object {
        fun create(status: EditingAddressStatus): EditingAddressType = when (status) {
            EditingAddressStatus.RESIDENT_FISCAL -> ResidentFiscalAddress()
            EditingAddressStatus.RESIDENT_UNFISCAL -> ResidentUnfiscalAddress()
            EditingAddressStatus.FOREIGN_EPARGNE -> ForeignSavingsAddress()
            EditingAddressStatus.FOREIGN_CREDIT -> ForeignCreditAddress()
        }
    }
}
