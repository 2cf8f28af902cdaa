/*
 * Builds the display item for a personal-data request: each PersonnalDataStatus maps to a pair of
 * title and description string resources, wrapped in a PersonnalDataItem subtype.
 */
package com.cysanex.bank.rgpd.model.personnal_data

import com.cysanex.bank.R

class PersonnalDataFactory {

    companion object {
        /**
         * DELETE, ACCESS and PORTABILITY all become StandardItem; only LIMIT and OPPOSITION get
         * distinct subtypes, so code that branches on the item's class can single out those two. A
         * new enum entry will not compile until a branch is added.
         */
        fun create(status: PersonnalDataStatus,value: String?): PersonnalDataItem =
            when (status) {
                PersonnalDataStatus.DELETE -> PersonnalDataItem.StandardItem(
                    R.string.profil_personnal_delete_title,
                    R.string.profil_personnal_delete_dsc
                )
                PersonnalDataStatus.ACCESS -> PersonnalDataItem.StandardItem(
                    R.string.profil_personnal_acces_title,
                    R.string.profil_personnal_acces_dsc
                )
                PersonnalDataStatus.LIMIT -> PersonnalDataItem.LimitItem(
                    R.string.profil_personnal_limit_title,
                    R.string.profil_personnal_limit_dsc
                )
                PersonnalDataStatus.OPPOSITION -> PersonnalDataItem.OppositionItem(
                    R.string.profil_personnal_opposition_title,
                    R.string.profil_personnal_opposition_dsc
                )
                PersonnalDataStatus.PORTABILITY -> PersonnalDataItem.StandardItem(
                    R.string.profil_personnal_portability_title,
                    R.string.profil_personnal_portability_dsc
                )

            }
    }
}
