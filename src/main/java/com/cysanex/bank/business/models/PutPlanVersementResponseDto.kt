package com.cysanex.bank.business.models

import com.cysanex.bank.business.dto.EnteteResponseDto
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable because Gson leaves any key missing from the response as null, so check
 * each value before use. Parsing uses the SerializedName keys, so properties can be renamed
 * safely.
 */
data class PutPlanVersementResponseDto (
    /**
     * Montant du versement programmé.
     */
    @SerializedName("amount") val amount: Int?,

    /**
     * Code du plan de versement.
     */
    @SerializedName("code") val code: String?,

    /**
     * Données du fichier PDF du plan de versement
     */
    @SerializedName("dataPDF") val dataPDF: DataPDFResponseDto?,

    @SerializedName("entete") val entete: EnteteResponseDto?,
    @SerializedName("existing") val existing: Boolean?,

    /**
     * Dernière transaction
     */
    @SerializedName("lastTransaction") val lastTransaction: String?,
    @SerializedName("libelle") val libelle: String?,

    /**
     * Jour de paiement du plan de versement
     */
    @SerializedName("paymentDay") val paymentDay: Int?,

    /**
     * Périodicité du plan de versement
     */
    @SerializedName("periodicity") val periodicity: String?,

    /**
     * Mois de départ du plan de versement
     */
    @SerializedName("startMonth") val startMonth: Int?,

    /**
     * Année de départ du plan de versement
     */
    @SerializedName("startYear") val startYear: Int?,

    /**
     * Date de transaction
     */
    @SerializedName("transactionDate") val transactionDate: Int?
)
