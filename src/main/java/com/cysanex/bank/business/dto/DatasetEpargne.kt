package com.cysanex.bank.business.dto

import com.cysanex.bank.common.model.getlistereleve.Doc
import com.google.gson.annotations.SerializedName

// document epargne
data class DatasetEpargne(
    @SerializedName("reference_client_epargne")
    val numeroDossier: String?,
    @SerializedName("annee")
    val annee: String?,
    @SerializedName("trimestre")
    val trimestre: String?,
    @SerializedName("Doc")
    val doc: Doc?
)
