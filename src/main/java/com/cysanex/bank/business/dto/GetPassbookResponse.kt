/*
 * Groups two optional passbook sections from one reply, the information block and the first page,
 * each read from its own JSON key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetPassbookResponse (
    @SerializedName("displayingPassbookInformationsResponse") val displayingPassbookInformationsResponse: DisplayingPassbookInformationsResponse?,
    @SerializedName("displayingFirstPageResponse") val displayingFirstPageResponse: DisplayingFirstPageResponse?
)
