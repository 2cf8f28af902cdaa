/*
 * Describes each configurable card setting as a constant carrying its back-office service id, its
 * "1"/"0" state strings, title and description string resources and a display order. Callers read
 * the current value from a CardStatus through getIsEnabled, turn a toggle into the state string to
 * send with getStateString, and pick the email template and status text for the change.
 * getAdobeContenu then builds the key/value map for that email from the setting's own paramN key
 * plus the client's name, file number and civility. The order values (0 to 4) differ from
 * declaration order, so ordinal and order are not interchangeable.
 */
package com.cysanex.bank.business.models.enums

import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.CardStatus

enum class CardParameterType {
    /**
     * Only setting whose email template depends on the toggle and whose getStatusParam returns
     * null, so its content map has no paramN entry.
     */
    TEMPORARY_LOCK {
        override val idService = "VerrTemp"
        override val stateEnable = "1"
        override val stateDisable = "0"
        override val titleId: Int = R.string.card_management_title_temporary_lock
        override val descriptionId: Int = R.string.card_management_desc_temporary_lock
        override val order = 0
        // A null CardStatus reads as disabled here, as in every other constant.
        override fun getIsEnabled(cardStatus: CardStatus?): Boolean = cardStatus?.tempLock ?: false
        override fun getEmailStatusStringId(toggle: Boolean): Int {
            return if (toggle) R.string.cm_activated_status else R.string.cm_deactivated_status
        }

        override fun getEmailTemplate(toggle: Boolean): String {
            return if (toggle) "SELFCARE_VERROUILLAGE_TEMP_ACT" else "SELFCARE_VERROUILLAGE_TEMP_DESACT"
        }

        // Returning null makes getAdobeContenu skip the status entry for this setting.
        override fun getStatusParam(status: String?): Pair<String, String>? {
            return null
        }
    },
    ONLINE_PAYMENT {
        override val idService = "PaieWeb"
        override val stateEnable = "1"
        override val stateDisable = "0"
        override val titleId: Int = R.string.card_management_title_online_payment
        override val descriptionId: Int = R.string.card_management_desc_online_payment
        override val order = 3
        override fun getIsEnabled(cardStatus: CardStatus?): Boolean = cardStatus?.webPayment
                ?: false
        // A null status is sent as an empty string under key param3 rather than being dropped.
        override fun getStatusParam(status: String?): Pair<String, String>? {
            return "param3" to (status ?: "")
        }

        override fun getEmailStatusStringId(toggle: Boolean): Int {
            return if (toggle) R.string.cm_activated_status else R.string.cm_deactivated_status
        }

        override fun getEmailTemplate(toggle: Boolean): String {
            return "SELFCARE_UPDATE_PARAM_BLOCDEBLOC"
        }
    },
    /**
     * Only setting with its own activated/deactivated email status strings; the others share the
     * generic ones.
     */
    CONTACTLESS_PAYMENT {
        override val idService = "SansCont"
        override val stateEnable = "1"
        override val stateDisable = "0"
        override val titleId: Int = R.string.card_management_title_contactless_payment
        override val descriptionId: Int = R.string.card_management_desc_contactless_payment
        override val order = 2
        override fun getIsEnabled(cardStatus: CardStatus?): Boolean = cardStatus?.contactlessPayment
                ?: false
        override fun getStatusParam(status: String?): Pair<String, String>? {
            return "param2" to (status ?: "")
        }

        override fun getEmailStatusStringId(toggle: Boolean): Int {
            return if (toggle) R.string.cm_contactless_activated_status else R.string.cm_contactless_deactivated_status
        }

        override fun getEmailTemplate(toggle: Boolean): String {
            return "SELFCARE_UPDATE_PARAM_BLOCDEBLOC"
        }
    },
    /**
     * Uses key param1 and order 1, so it comes right after the temporary lock despite being
     * declared fourth.
     */
    ATM_WITHDRAW {
        override val idService = "Retr"
        override val stateEnable = "1"
        override val stateDisable = "0"
        override val titleId: Int = R.string.card_management_title_atm_withdraw
        override val descriptionId: Int = R.string.card_management_desc_atm_withdraw
        override val order = 1
        override fun getIsEnabled(cardStatus: CardStatus?): Boolean = cardStatus?.withdrawal ?: false
        override fun getStatusParam(status: String?): Pair<String, String>? {
            return "param1" to (status ?: "")
        }

        override fun getEmailStatusStringId(toggle: Boolean): Int {
            return if (toggle) R.string.cm_activated_status else R.string.cm_deactivated_status
        }

        override fun getEmailTemplate(toggle: Boolean): String {
            return "SELFCARE_UPDATE_PARAM_BLOCDEBLOC"
        }
    },
    ABROAD_PAYMENT {
        override val idService = "PaieEtr"
        override val stateEnable = "1"
        override val stateDisable = "0"
        override val titleId: Int = R.string.card_management_title_abroad_payment
        override val descriptionId: Int = R.string.card_management_desc_abroad_payment
        override val order = 4
        override fun getIsEnabled(cardStatus: CardStatus?): Boolean = cardStatus?.abroadedPayment
                ?: false
        override fun getStatusParam(status: String?): Pair<String, String>? {
            return "param4" to (status ?: "")
        }

        override fun getEmailStatusStringId(toggle: Boolean): Int {
            return if (toggle) R.string.cm_activated_status else R.string.cm_deactivated_status
        }

        override fun getEmailTemplate(toggle: Boolean): String {
            return "SELFCARE_UPDATE_PARAM_BLOCDEBLOC"
        }
    };

    /**
     * Identifier of the setting in the back-office update request.
     */
    abstract val idService: String
    abstract val stateEnable: String
    abstract val stateDisable: String

    abstract val titleId: Int
    abstract val descriptionId: Int
    abstract val order: Int

    abstract fun getStatusParam(status: String?): Pair<String, String>?

    abstract fun getIsEnabled(cardStatus: CardStatus?): Boolean

    /**
     * All five constants define stateEnable as "1" and stateDisable as "0", so true always maps to
     * "1" and false to "0".
     */
    fun getStateString(toggle: Boolean) = when (toggle) {
        true -> stateEnable
        false -> stateDisable
    }

    abstract fun getEmailStatusStringId(toggle: Boolean): Int

    abstract fun getEmailTemplate(toggle: Boolean): String

    /**
     * Example: ATM_WITHDRAW with status "1" yields {param1="1", nom, numeroDossier, civilite},
     * while TEMPORARY_LOCK yields only the three fixed keys.
     */
    fun getAdobeContenu(status: String, numeroDossier: String, civilite: String, nom: String): HashMap<String, String> {
        val adobeContent = HashMap<String, String>()
        // Since status is non-null here, the empty-string fallback in getStatusParam is never used
        // on this path.
        getStatusParam(status)?.let {
            adobeContent[it.first] = it.second
        }
        // The fixed keys cannot collide with the status entry, which is always named paramN.
        adobeContent["nom"] = nom
        adobeContent["numeroDossier"] = numeroDossier
        adobeContent["civilite"] = civilite

        return adobeContent
    }
}
