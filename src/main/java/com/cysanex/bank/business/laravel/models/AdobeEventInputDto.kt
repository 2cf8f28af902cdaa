/*
 * Carries an event payload for Gson, with contenu kept as a raw JsonObject so its inner structure
 * passes through without a typed model.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * userId is written under the key "idExterne", not "userId".
 */
data class AdobeEventInputDto(
    @SerializedName("canal")
    val canal: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("origine")
    val origine: String?,

    @SerializedName("idExterne")
    val userId: String?,

    @SerializedName("numeroTelephone")
    val numeroTelephone: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("contenu")
    val contenu: JsonObject?
)
