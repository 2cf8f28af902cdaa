/*
 * Carries the four values of a contestation mail body under square-bracketed JSON keys.
 */
package com.cysanex.bank.business.dto.laravel

import com.google.gson.annotations.SerializedName

/**
 * The email key here is lowercase, unlike the one in AugmentationMailBodyDto.
 */
data class ContestationMailBodyDto(
    @SerializedName("[Nom]") val lastName: String?,
    @SerializedName("[Prenom]") val firstName: String?,
    @SerializedName("[NumeroDossier]") val number: String?,
    @SerializedName("[email]") val email: String?
)
