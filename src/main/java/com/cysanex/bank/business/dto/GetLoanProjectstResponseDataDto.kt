/*
 * A middle layer that maps the key projets to the object holding the projet array.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

class GetLoanProjectstResponseDataDto(
    @SerializedName("projets") val responseProject: GetLoanProjectsResponseDataResultDto
)
