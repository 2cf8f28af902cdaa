/*
 * Enrollment block whose action field serializes as "action", defaulting to CREATE_OR_UPDATE.
 */
package com.cysanex.bank.common.model.sca.enrollment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthRequestSCAEnrollmentParameters(
    @SerializedName("action")
    val action: String = "CREATE_OR_UPDATE"
)
