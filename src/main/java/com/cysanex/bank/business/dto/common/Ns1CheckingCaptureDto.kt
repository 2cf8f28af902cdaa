/*
 * Unwraps the checkingCaptureResponse element of a namespaced reply into a typed Ns1Dto.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class Ns1CheckingCaptureDto<T>(
    @SerializedName("ns1:checkingCaptureResponse")
    val ns1: Ns1Dto<T>?
)
