/*
 * Groups six strings in one immutable value. Only otpSms may be null.
 */
package com.cysanex.bank.business.laravel.models

data class SubmitValidationUnitInputDto(
    val transacId: String,
    val validationUnitId: String,
    val id: String,
    val type: String,
    val jsessionId: String,
    val otpSms: String?
)
