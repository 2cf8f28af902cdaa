/*
 * Immutable input for an enrollment check.
 */
package com.cysanex.bank.business.dto.params

/**
 * Only internetId, password and reference may be omitted; the other four must be passed, even if
 * null.
 */
data class EnrollmentControlParamsDto (
    val internetId : String? = null,
    val password : String? = null,
    val name : String?,
    val firstname: String?,
    val birthDate : String?,
    val reference : String? = null,
    val birthDepartment : String?,

)
