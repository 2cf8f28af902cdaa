package com.cysanex.bank.rgpd.viewmodel

import com.cysanex.bank.R

/**
 * Model of personnal data rights list
 */
data class PersonnalData(
    /**
     * Right to subcrive
     */
    val deleteRight: Int = R.string.profil_personnal_data_field1,
    /**
     * Right to access his data
     */
    val acces_right: Int = R.string.profil_personnal_data_field2,
    /**
     * Right to limit the process of his data
     */
    val limit_right: Int = R.string.profil_personnal_data_field3,
    /**
     * Right to oposed the process of his data
     */
    val opposition_right: Int = R.string.profil_personnal_data_field4,
    /**
     * Right to export his personnal datas
     */
    val portability: Int = R.string.profil_personnal_data_field5,
    /**
     * True if user have checked the right to subcrive box, else false
     */
    val isDeleteRightCheck: Boolean = false ,
    /**
     * True if user have checked the right to access his data  box, else false
     */
    val isAccesRightCheck: Boolean = false ,
    /**
     * True if user have checked the right to data process box, else false
     */
    val isLimitCheck: Boolean = false,

    /**
     * True if user have checked the right to data process blocking , else false
     */
    val isOppositionCheck: Boolean = false,

    /**
     * True if user have checked the right to data portability box, else false
     */
    val isPortabilityCheck :Boolean = false ,

){
    /**
     * Resource IDs print as raw integers, not label text, so the output shows which boxes are
     * checked, not their wording.
     */
    override fun toString(): String {
        // Fields are listed by hand in declaration order; a new property must be added here too or
        // it is left out.
        return "PersonnalData(deleteRight=$deleteRight, acces_right=$acces_right, limit_right=$limit_right," +
                " opposition_right=$opposition_right, portability=$portability, isDeleteRightCheck=$isDeleteRightCheck," +
                " isAccesRightCheck=$isAccesRightCheck, isLimitCheck=$isLimitCheck, isOppositionCheck=$isOppositionCheck, " +
                "isPortabilityCheck=$isPortabilityCheck)"
    }
}
