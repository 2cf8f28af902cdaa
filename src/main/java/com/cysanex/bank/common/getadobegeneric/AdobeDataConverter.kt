/*
 * Translates each AdobeDataField constant into the AdobeDataFieldAction constant of the same name,
 * whose value is the key string placed in the outgoing content;
 * AdobeRequestAdapter.getAdobeContenu calls it for every extracted field.
 */
package com.cysanex.bank.common.getadobegeneric

/**
 * Matches by explicit branch, not by ordinal, because the two enums declare their constants in
 * different orders (NUM_PRO and NUM_MOBILE, SAISIE3 and SAISIE4 are swapped). For example
 * NUM_MOBILE maps to AdobeDataFieldAction.NUM_MOBILE, whose key is "mobile".
 */
fun AdobeDataField.toFieldAction(): AdobeDataFieldAction {
    // Used as an expression with no else branch, so the compiler rejects this function if a
    // constant is added to AdobeDataField without a matching branch here.
    return when (this) {
        AdobeDataField.NOM -> AdobeDataFieldAction.NOM
        AdobeDataField.PRENOM -> AdobeDataFieldAction.PRENOM
        AdobeDataField.EMAIL -> AdobeDataFieldAction.EMAIL
        AdobeDataField.NUM_FIX -> AdobeDataFieldAction.NUM_FIX
        AdobeDataField.CIVILITY -> AdobeDataFieldAction.CIVILITY
        AdobeDataField.HOUR -> AdobeDataFieldAction.HOUR
        AdobeDataField.CODEPOSTAL -> AdobeDataFieldAction.CODEPOSTAL
        AdobeDataField.DATEENVOI -> AdobeDataFieldAction.DATEENVOI
        AdobeDataField.HEUREENVOI -> AdobeDataFieldAction.HEUREENVOI
        AdobeDataField.CAT1 -> AdobeDataFieldAction.CAT1
        AdobeDataField.CAT2 -> AdobeDataFieldAction.CAT2
        AdobeDataField.SOUSCHOIX -> AdobeDataFieldAction.SOUSCHOIX
        AdobeDataField.OPTIN_AVANT -> AdobeDataFieldAction.OPTIN_AVANT
        AdobeDataField.OPTIN_APRES -> AdobeDataFieldAction.OPTIN_APRES
        AdobeDataField.CANAL -> AdobeDataFieldAction.CANAL
        AdobeDataField.CAT3 -> AdobeDataFieldAction.CAT3
        AdobeDataField.CAT4 -> AdobeDataFieldAction.CAT4
        AdobeDataField.CAT5 -> AdobeDataFieldAction.CAT5
        AdobeDataField.SAISIE4 -> AdobeDataFieldAction.SAISIE4
        AdobeDataField.SAISIE3 -> AdobeDataFieldAction.SAISIE3
        AdobeDataField.OPTIN_GROUP_AVANT -> AdobeDataFieldAction.OPTIN_GROUP_AVANT
        AdobeDataField.OPTIN_GROUP_APRES -> AdobeDataFieldAction.OPTIN_GROUP_APRES
        AdobeDataField.BIRTHDATE -> AdobeDataFieldAction.BIRTHDATE
        AdobeDataField.FOYERCOMPOSANT -> AdobeDataFieldAction.FOYERCOMPOSANT
        AdobeDataField.NUM_PRO -> AdobeDataFieldAction.NUM_PRO
        AdobeDataField.NUM_MOBILE -> AdobeDataFieldAction.NUM_MOBILE
        AdobeDataField.HOUSEHOLDNUMBER -> AdobeDataFieldAction.HOUSEHOLDNUMBER
    }
}
