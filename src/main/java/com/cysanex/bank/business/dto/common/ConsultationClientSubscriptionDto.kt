/*
 * Gson maps one client subscription record onto these properties from JSON keys named in French,
 * and each property is nullable, so an absent key simply stays null.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings, and amounts are nullable Doubles held separately as TTC and HT;
 * attributs is a plain string, while proprietesSouscription nests a list of property entries that
 * may itself be null.
 */
data class ConsultationClientSubscriptionDto(
    @SerializedName("typeAction")
    val typeAction: String?,
    @SerializedName("numSouscription")
    val numSouscription: String?,
    @SerializedName("codeGarantie")
    val garantyCode: String?,
    @SerializedName("libelleGarantie")
    val garantyLabel: String?,
    @SerializedName("codeEtat")
    val codeEtat: String?,
    @SerializedName("libelleEtat")
    val labelEtat: String?,
    @SerializedName("dateAdhesion")
    val dateAdhesion: String?,
    @SerializedName("dateResiliation")
    val dateResiliation: String?,
    @SerializedName("mntTTC")
    val amountTTC: Double?,
    @SerializedName("mntHT")
    val amountHT: Double?,
    @SerializedName("canalSouscription")
    val canalSubscription: String?,
    @SerializedName("canalResiliation")
    val canalResiliation: String?,
    @SerializedName("typeMotifResiliation")
    val typeMotifResiliation: String?,
    @SerializedName("motifResiliation")
    val motifResiliation: String?,
    @SerializedName("attributs")
    val attributs: String?,
    @SerializedName("proprietesSouscription")
    val subscriptions: List<ConsultationClientPropertyDto>?
)
