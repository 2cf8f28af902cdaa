/*
 * Gson maps the snake_case JSON keys of one operation onto these read-only properties; a missing
 * key leaves null, and "benefits" becomes a nested MidfidReleveOperationBenefitDto.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class MidFidReleveOperationDto(
    @SerializedName("operation_date") val operationDate: String?,
    @SerializedName("store_code") val storeCode: String?,
    @SerializedName("operation") val operation: String?,
    @SerializedName("return_code") val returnCode: String?,
    @SerializedName("operation_line") val operationLine: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("benefits") val benefits: MidfidReleveOperationBenefitDto?
)
