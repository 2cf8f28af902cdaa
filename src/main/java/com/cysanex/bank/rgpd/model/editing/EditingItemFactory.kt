/*
 * Turns an EditingProfilStrategy into a fresh EditingProfileItem, so each strategy value gets its
 * own input type, hint and title.
 */
package com.cysanex.bank.rgpd.model.editing

import com.cysanex.bank.business.models.enums.EditingProfilStrategy

class EditingItemFactory {


    companion object {
        /**
         * The when has no else branch, so a new strategy value will not compile until it is mapped
         * here.
         */
        fun create(status: EditingProfilStrategy) : EditingProfileItem {
            return when (status) {
                EditingProfilStrategy.MOBILE -> MobileEditingProfile()
                EditingProfilStrategy.EMAIL -> EmailEditingProfile()
                EditingProfilStrategy.TEL_FIX -> FixEditingProfile()
                EditingProfilStrategy.TEL_PRO -> ProEditingProfile()
            }
        }
    }


}
