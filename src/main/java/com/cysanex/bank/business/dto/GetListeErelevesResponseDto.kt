/*
 * Same shape as the savings listing, but the dataset holds Dataset rows instead.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so each must be passed when built by hand.
 */
class GetListeErelevesResponseDto(
    @SerializedName("num_data") val numData: Long?,
    @SerializedName("hits_returned") val hitsReturned: Long?,
    @SerializedName("statut") val statut: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("dataset") val dataset: List<Dataset>?
)
