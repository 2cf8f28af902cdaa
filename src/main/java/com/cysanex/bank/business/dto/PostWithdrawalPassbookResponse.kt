/*
 * Gson holds the checking and validating capture results for a passbook withdrawal under
 * lower-camel-case keys, and either result may be null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostWithdrawalPassbookResponse(
    @SerializedName("checkingCaptureResponse")
    val checkingCaptureResponse: CheckingCaptureResponsePassbook?,

    @SerializedName("validatingCaptureResponse")
    val validatingCaptureResponse: ValidatingCaptureResponsePassbook?
    )
