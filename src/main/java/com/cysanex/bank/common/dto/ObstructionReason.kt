/*
 * Reasons a card can be blocked, each with a code id, an email template name and a label string.
 * getAdobeContenu builds the field map for the blocking message from the user data and the current
 * time.
 */
package com.cysanex.bank.common.dto

import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.common.core.formatDate
import com.cysanex.bank.common.core.formatDateInParis
import com.cysanex.bank.common.model.user.UserData
import java.util.Calendar

enum class ObstructionReason(val id: String) {
    THEFT("2") {
        override val emailTemplate = "SELFCARE_OPPOSITION_VOL"
        override val labelId = R.string.opposition_vol
    },

    LOSS("1") {
        override val emailTemplate = "SELFCARE_OPPOSITION_PERTE"
        override val labelId = R.string.opposition_perte
    },

    FRAUD("9") {
        override val emailTemplate = "SELFCARE_OPPOSITION_FRAUDE"
        override val labelId = R.string.utilisation_frauduleuse
    };

    abstract val emailTemplate: String

    @get:StringRes
    abstract val labelId: Int

    fun getAdobeContenu(cardNumber: String, userData: UserData, isGmp: Boolean? = null): HashMap<String, String> {
        // A missing account number or civility becomes an empty string. The name joins first and
        // last names with a space. The date goes through formatDateInParis and the time through
        // formatDate. gmp is added only when isGmp is non-null, as "true" or "false".
        return hashMapOf(
                "numeroDossier" to (userData.accountNumber ?: ""),
                "civilite" to (userData.civility ?: ""),
                "nom" to "${userData.getFirstname()} ${userData.getLastname()}",
                "numeroCarte" to cardNumber,
                "dateOpposition" to Calendar.getInstance().time.formatDateInParis("dd/MM/yyyy"),
                "heureOpposition" to Calendar.getInstance().time.formatDate("HH:mm"))
                .apply { isGmp?.let { this["gmp"] = it.toString() } }
    }
}
