/*
 * Holds one phone number, whether it is mobile, and its qualification level.
 */
package com.cysanex.bank.common.model.phonerecover

data class PhoneDto(
    var numberTel: String? = null,
    var isMobilePhone: Boolean = false,
    var levelQualification: QualificationLevel = QualificationLevel.LEVEL_ZERO
) {

    fun isMobileType(type: String?): Boolean {
        // Case-insensitive match against NUMBER_TYPE_MOBILE using ROOT locale rules, so "mobile"
        // matches; a null type yields false.
        return type?.uppercase(java.util.Locale.ROOT) == NUMBER_TYPE_MOBILE
    }

    enum class ParcoursType {
        SYNTHESE_PARCOURS,
        ENREGISTREMENT,
        CONFIRMATION
    }

}
