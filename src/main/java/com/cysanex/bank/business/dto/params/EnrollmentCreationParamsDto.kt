/*
 * Immutable input for creating an enrollment, including a secret question and answer and an email
 * preference.
 */
package com.cysanex.bank.business.dto.params

/**
 * Only internetId and password may be omitted; the other eight arguments must be passed, even as
 * null.
 */
data class EnrollmentCreationParamsDto(
    val internetId : String? = null,
    val password : String? = null,
    val name : String?,
    val firstname: String?,
    val birthDate : String?,
    val birthDepartment : String?,
    val secretQuestion : String?,
    val secretAnswer : String?,
    val emailOption : Boolean?,
    val email : String?
)
