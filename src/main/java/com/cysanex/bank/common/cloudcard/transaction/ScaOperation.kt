package com.cysanex.bank.common.cloudcard.transaction

/**
 * value is the wire code, not the ordinal: 17 and 20 are unused, so ONLINE_PAYMENT has ordinal 18
 * but value 21. Look constants up by value, never by position.
 */
enum class ScaOperation constructor(val value: Int) {

    /**
     * Virement de vers un IBAN non référencé "commerçant"
     */
    CREDIT_TRANSFERT(1),

    /**
     * Ajout de bénéficaires de confiance
     */
    ADD_TRUST_BENEFICIARY(2),

    /**
     * Ajout de bénéficaires standards
     */
    ADD_STANDARD_BENEFICIARY(3),

    /**
     * Consultation de l'IBAN depuis le menu "Mon RIB"
     */
    IBAN_DISPLAYING(4),

    /**
     * Consultation de transactions au delà des 90 jours lors d'un export de transaction.
     */
    MORE_THAN_90J_TRANSACTION_DISPLAYING(5),

    /**
     * Modification du téléphone portable.
     */
    MOBILE_PHONE_MODIFICATION(6),

    /**
     * Modification du téléphone fixe (domicile ou professionnel).
     */
    HOME_AND_PRO_PHONE_MODIFICATION(7),

    /**
     * Modification de l'adresse e-mail.
     */
    EMAIL_MODIFICATION(8),

    /**
     * Modification de l'adresse postale.
     */
    POSTAL_ADDRESS_MODIFICATION(9),

    /**
     * Modification du mot mot de passe.
     */
    PASSWORD_MODIFICATION(10),

    /**
     * Modification du plafond d'un compte/carte
     */
    CELLING_MODIFICATION(11),

    /**
     * Scan de la CB dans la mobile en vue d'un enrôlement à l'Apple Pay
     */
    IN_APP_CREDIT_CARD_ENROLLMENT(12),

    /**
     * Consultation de code secret de la carte
     */
    CREDIT_CARD_PIN_DISPLAY(13),

    /**
     * Autre.
     */
    OTHER(14),

    /**
     * Activation du capteur d'empreinte pour l'utilisation du doigt pour se connecter à l'application.
     */
    FINGER_PRINT_SENSOR_ACTIVATION(15),

    /**
     * Gestion des opt-in.
     */
    OPTINS_MODIFICATION(16),

    /**
     * Oubli Indentifiant.
     */
    FORGOTTEN_ID(18),

    /**
     * Oubli Mot de passe.
     */
    FORGOTTEN_PASSWORD(19),

    /**
     * Payement en ligne
     */
    ONLINE_PAYMENT(21);

    companion object {

        /**
         * Builds a new array on each call, listing every constant in declaration order; a new
         * constant appears here only if added to this list.
         */
        fun getAllOperations(): Array<ScaOperation> {
            return arrayOf(
                    CREDIT_TRANSFERT, ADD_TRUST_BENEFICIARY, ADD_STANDARD_BENEFICIARY, IBAN_DISPLAYING,
                    MORE_THAN_90J_TRANSACTION_DISPLAYING, MOBILE_PHONE_MODIFICATION, HOME_AND_PRO_PHONE_MODIFICATION,
                    EMAIL_MODIFICATION, POSTAL_ADDRESS_MODIFICATION, PASSWORD_MODIFICATION, CELLING_MODIFICATION,
                    IN_APP_CREDIT_CARD_ENROLLMENT, CREDIT_CARD_PIN_DISPLAY, OTHER, FINGER_PRINT_SENSOR_ACTIVATION,
                    OPTINS_MODIFICATION, FORGOTTEN_ID, FORGOTTEN_PASSWORD, ONLINE_PAYMENT)
        }
    }
}
