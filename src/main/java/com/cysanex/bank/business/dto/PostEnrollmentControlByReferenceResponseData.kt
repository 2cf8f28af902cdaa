/*
 * Gson fills four nullable properties from matching JSON keys; absent keys stay null, and
 * emailOption needs a whole number.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostEnrollmentControlByReferenceResponseData(
    @SerializedName("internetId")
    val internetId: String?,
    @SerializedName("statutEnrolement")
    val statutEnrolement: String?,
    @SerializedName("mail")
    val mail: String?,
    @SerializedName("emailOption")
    val emailOption: Int?,

)
