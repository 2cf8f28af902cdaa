/*
 * Bundles a name, first name, birth date, department and contract reference, each sent under a
 * Gson key equal to its property name.
 */
package com.cysanex.bank.business.laravel.models.enrolement

import com.google.gson.annotations.SerializedName

/**
 * Differs from GetEnrollmentInputDto only by having contractReference in place of internetId.
 */
data class GetEnrollmentByReferenceInputDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("birthDate")
    val birthDate: String,
    @SerializedName("departmentBirth")
    val departmentBirth: Int,
    @SerializedName("contractReference")
    val contractReference: String
)
