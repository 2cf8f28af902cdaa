/*
 * Lists the personal-data edit kinds, plus a trailing ERROR value.
 */
package com.cysanex.bank.rgpd.model

enum class PersonalDataEditType {
    EDIT_MOBILE,
    EDIT_EMAIL,
    EDIT_PRO,
    EDIT_FIX,
    EDIT_ADDRESS,
    PREF_COM,
    RIGHT,
    ERROR;
}
