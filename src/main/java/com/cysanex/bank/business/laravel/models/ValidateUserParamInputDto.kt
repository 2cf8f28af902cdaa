/*
 * Holds seven non-null fields. birthDepartment is an Int and the others are strings.
 */
package com.cysanex.bank.business.laravel.models

data class ValidateUserParamInputDto (
    val internetId:String,
    val name: String,
    val firstname: String,
    val birthDate: String,
    val birthDepartment: Int,
    val secretQuestion: String,
    val secretAnswer: String
)
