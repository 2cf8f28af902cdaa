/*
 * Pairs each extracted field with its key string; callers reach it only through toFieldAction,
 * which matches constants by name.
 */
package com.cysanex.bank.common.getadobegeneric

/**
 * Keys used in the content sent with an Adobe request.
 */
enum class AdobeDataFieldAction(var value: String) {

    /**
     * The value is declared var, so reassigning it anywhere changes the key for every later
     * request, since each enum constant is a single shared instance.
     */
    NOM(value = "nom"),
    PRENOM(value = "prenom"),
    EMAIL(value = "email"),
    NUM_FIX(value = "num_fixe"),
    NUM_MOBILE(value = "mobile"),
    NUM_PRO(value = "num_pro"),
    CIVILITY(value = "civilite"),
    HOUR(value = "heure"),
    CODEPOSTAL(value = "codePostal"),
    DATEENVOI(value = "dateEnvoi"),
    HEUREENVOI(value = "heureEnvoi"),
    CAT1(value = "cat1"),
    CAT2(value = "cat2"),
    CAT3(value = "cat3"),
    CAT4(value = "cat4"),
    CAT5(value = "cat5"),
    SOUSCHOIX(value = "ssChoix3"),
    SAISIE4(value = "saisie4"),
    SAISIE3(value = "saisie3"),
    OPTIN_AVANT(value = "optinAvBq"),
    OPTIN_APRES(value = "optinApBq"),
    OPTIN_GROUP_AVANT(value = "optinAvGp"),
    OPTIN_GROUP_APRES(value = "optinApGp"),
    CANAL(value = "canal"),
    BIRTHDATE(value = "birthdate"),
    FOYERCOMPOSANT(value = "foyercompo"),
    HOUSEHOLDNUMBER(value = "householdNumber");
}
