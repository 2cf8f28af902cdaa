/*
 * Gson-mapped envelope carrying a checking-capture response and a validating-capture response,
 * each null when its key is absent from the JSON.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("checkingCaptureResponse")
    val checkingCaptureResponse: CheckingCaptureResponse?,
    @SerializedName("validatingCaptureResponse")
    val validatingCaptureResponse: ValidatingCaptureResponse?
)
