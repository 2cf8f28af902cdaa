/*
 * Immutable user-validation input of seven nullable identity and secret fields.
 */
package com.cysanex.bank.business.dto.params

/**
 * No property has a default, so every argument must be supplied.
 */
data class ValidateUserParamDto (
    val internetId : String?,
    val name : String?,
    val firstname: String?,
    val birthDate : String?,
    val birthDepartment : String?,
    val secretQuestion : String?,
    val secretAnswer : String?,

)
