/*
 * Unwraps the validatingCaptureResponse element of a namespaced reply into a typed Ns1Dto.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class Ns1ValidatingCaptureDto<T>(
    @SerializedName("ns1:validatingCaptureResponse")
    val ns1: Ns1Dto<T>?
)
