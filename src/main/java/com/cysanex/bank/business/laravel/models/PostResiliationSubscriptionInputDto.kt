/*
 * Holds the three required strings of the resiliation request body sent as JSON.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * dateDemandeResil is a plain String, so this class checks no date format.
 */
data class PostResiliationSubscriptionInputDto(
    @SerializedName("referenceClient")
    val referenceClient: String,
    @SerializedName("numSouscription")
    val numSouscription: String,
    @SerializedName("dateDemandeResil")
    val dateDemandeResil: String,
)
