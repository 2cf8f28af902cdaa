/*
 * Builds a card request for Gson with the same default routing values as the block/unblock
 * request, but without Etat and IdService.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * Only IdRefCarte is required; passing any other argument overrides its default, and codeProcess
 * defaults to "XA_Request".
 */
data class ApimCardsRequestInputDto(
    @SerializedName("IdBanque")
    val IdBanque: String = "01",
    @SerializedName("IdCanal")
    val IdCanal: String = "1",
    @SerializedName("IdProduct")
    val IdProduct: String = "01",
    @SerializedName("IdRefCarte")
    val IdRefCarte: String,
    @SerializedName("IdentificationUniqueAppel")
    val IdentificationUniqueAppel: String = "",
    @SerializedName("VersionApplicative")
    val VersionApplicative: String = "1.00",
    @SerializedName("codeBanque")
    val codeBanque: String = "11216",
    @SerializedName("codeProcess")
    val codeProcess: String = "XA_Request"
)
