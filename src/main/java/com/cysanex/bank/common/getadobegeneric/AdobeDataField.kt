/*
 * Names the fields AdobeRequestAdapter can extract from a PrefComModel; toFieldAction turns each
 * into its key string for the request.
 */
package com.cysanex.bank.common.getadobegeneric

enum class AdobeDataField {
    NOM,
    PRENOM,
    EMAIL,
    NUM_FIX,
    NUM_PRO,
    NUM_MOBILE,
    CIVILITY,
    HOUR,
    CODEPOSTAL,
    DATEENVOI,
    HEUREENVOI,
    CAT1,
    CAT2,
    CAT3,
    CAT4,
    CAT5,
    SOUSCHOIX,
    SAISIE3,
    SAISIE4,
    OPTIN_AVANT,
    OPTIN_APRES,
    OPTIN_GROUP_AVANT,
    OPTIN_GROUP_APRES,
    CANAL,
    BIRTHDATE,
    FOYERCOMPOSANT,
    HOUSEHOLDNUMBER

}
