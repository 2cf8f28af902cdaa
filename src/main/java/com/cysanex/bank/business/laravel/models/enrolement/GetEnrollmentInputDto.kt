/*
 * Holds the same name, first name, birth date and Int departmentBirth as the by-reference variant,
 * but identifies the user by internetId instead.
 */
package com.cysanex.bank.business.laravel.models.enrolement

import com.google.gson.annotations.SerializedName

data class GetEnrollmentInputDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("birthDate")
    val birthDate: String,
    @SerializedName("departmentBirth")
    val departmentBirth: Int,
    @SerializedName("internetId")
    val internetId: String
)
