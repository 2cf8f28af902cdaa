/*
 * Gson model of an enrollment error body: a status plus an optional nested error.
 */
package com.cysanex.bank.business.models.exceptions

import com.google.gson.annotations.SerializedName

data class EnrollmentErrorDto(
    @SerializedName("status") val status:String?,
    @SerializedName("error") val error:EnrollmentError?)
