/*
 * Outer envelope of a validation-unit submission result: status and error strings plus the nested
 * SubmitValidationUnitSmsDto, all nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class SubmitValidationUnitResponseDto(

    @SerializedName("status")
    val status: String?,
    @SerializedName("response")
    val response: SubmitValidationUnitSmsDto?,
    @SerializedName("error")
    val error: String?,

    )
