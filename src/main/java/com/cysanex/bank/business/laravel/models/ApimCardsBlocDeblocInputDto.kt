/*
 * Builds a card block or unblock request for Gson, where most routing fields have fixed defaults
 * and only Etat, IdRefCarte and IdService must be given.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * JSON keys match the property names exactly, including their capitals; codeProcess defaults to
 * "XA_BlocDebloc", which sets it apart from the plain card request.
 */
data class ApimCardsBlocDeblocInputDto(
    @SerializedName("Etat")
    val Etat: String,
    @SerializedName("IdBanque")
    val IdBanque: String = "01",
    @SerializedName("IdCanal")
    val IdCanal: String = "1",
    @SerializedName("IdProduct")
    val IdProduct: String = "01",
    @SerializedName("IdRefCarte")
    val IdRefCarte: String,
    @SerializedName("IdService")
    val IdService: String,
    @SerializedName("IdentificationUniqueAppel")
    val IdentificationUniqueAppel: String = "",
    @SerializedName("VersionApplicative")
    val VersionApplicative: String = "1.00",
    @SerializedName("codeBanque")
    val codeBanque: String = "11216",
    @SerializedName("codeProcess")
    val codeProcess: String = "XA_BlocDebloc"
)
