/*
 * Gson maps a paged listing reply: counts num_data and hits_returned, statut, message and a list
 * of DatasetEpargne rows, all nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * As a plain class, it gets no generated equals or copy.
 */
class GetListeErelevesEpargneResponseDto(
    @SerializedName("num_data") val numData: Long?,
    @SerializedName("hits_returned") val hitsReturned: Long?,
    @SerializedName("statut") val statut: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("dataset") val dataset: List<DatasetEpargne>?
)
