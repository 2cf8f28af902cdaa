/*
 * Three kinds of authentication request, with no values or behaviour attached.
 */
package com.cysanex.bank.rgpd.model.enums

enum class AuthenticationRequestType {
    OTP_REQUEST,
    CODE_PIN_REQUEST,
    AUTHENT_LOCK
}
