/*
 * Gson-mapped response that pairs a client reference with a list of latest credit operations;
 * either field stays null when its key is missing.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CreditHistoryServiceOperationResponseDto(@SerializedName("referenceClient") val referenceClient: Long?,
                                                    @SerializedName("latestOperationResponse")
                                                    val latestOperationResponse: ArrayList<CreditPassLatestOperationDto>?)
