/*
 * Holds two optional integers, otpPosition and cryptage, either of which may be null.
 */
package com.cysanex.bank.common.model.sms

data class SMSCodeParamsDto(
    val otpPosition : Int?,
    val cryptage : Int?
)
