/*
 * Bundles an SCA request's id, locale, context, step and response into one Gson-mapped object.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key context fills contextData, and response is the only non-nullable field.
 */
data class AuthRequestSCADataDto(
    @SerializedName("id")
    val id: String?,

    @SerializedName("locale")
    val locale: String?,

    @SerializedName("context")
    val contextData: ContextMptDataDto?,

    @SerializedName("response")
    val response: AuthRequestSCADataResponseDto,

    @SerializedName("step")
    val step: AuthRequestSCADataStepDto?
)
