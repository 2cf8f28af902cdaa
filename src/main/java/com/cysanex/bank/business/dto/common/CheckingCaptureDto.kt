/*
 * Wraps an optional checkingCaptureResponse whose payload type T the caller chooses.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class CheckingCaptureDto<T>(
        @SerializedName("checkingCaptureResponse") val captureResponse: Ns1Dto<T>?
)
