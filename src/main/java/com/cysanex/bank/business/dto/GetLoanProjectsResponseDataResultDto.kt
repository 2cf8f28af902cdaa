/*
 * Holds the projet array as a mutable ArrayList that starts empty when built without arguments.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

class GetLoanProjectsResponseDataResultDto(
    @SerializedName(value = "projet") val projects: ArrayList<GetLoanProjectsProjectsDto> = arrayListOf()
)
