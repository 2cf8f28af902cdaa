/*
 * Holds the string constants used to build event requests: template names, event types chosen by
 * the AdobeEventParamsDto factories, and the channel code placed in their canal field.
 */
package com.cysanex.bank.business.models.adobe

object AdobeConst {

    /**
     * Plain key name, kept separate from the template and type values below.
     */
    const val TYPE = "type"

    const val DEPOSIT_PASSBOOK_TEMPLATE = "DEMANDE_VERSEMENT_EPARGNE_CSL"
    const val DEPOSIT_LIFE_INSURANCE_TEMPLATE = "DEMANDE_VERSEMENT_ASSURANCE_VIE"
    const val DEPOSIT_SECURITIES_TEMPLATE = "DEMANDE_VERSEMENT_EPARGNE"
    const val PURCHASE_DISPUTE_TEMPLATE = "SELFCARE_CONTESTATION_OPERATION"
    const val SELFCARE_BLOC_DEBLOC_TEMPLATE = "SELFCARE_UPDATE_PARAM_BLOCDEBLOC"
    const val SELFCARE_DESACT_TEMPLATE = "SELFCARE_VERROUILLAGE_TEMP_DESACT"
    const val SELFCARE_ACT_TEMPLATE = "SELFCARE_VERROUILLAGE_TEMP_ACT"


    /**
     * Event type set by AdobeEventParamsDto.buildDsp2.
     */
    const val ADOBE_TYPE_DSP2_CONFIRM = "DSP2_CONFIRM"


    // Types
    const val ADOBE_TYPE_CEILING_INCREASE_TEMPLATE = "SELFCARE_AUGMENTATION_PLAFOND_COMPTANT"
    /**
     * Event type set by AdobeEventParamsDto.buildMailAnnulationPaiementFractionne.
     */
    const val ADOBE_TYPE_ANN_PAIEMENT_FRACTIONNE_STD = "ANN_PAIEMENT_FRACTIONNE_STD"

    // Channels
    const val ADOBE_CHANNEL_EMAIL = "0"

}
