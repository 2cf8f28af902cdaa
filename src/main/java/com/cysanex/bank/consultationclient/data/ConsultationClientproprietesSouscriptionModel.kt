package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * Details gestion du contrat client
 * */
data class ConsultationClientproprietesSouscriptionModel(
        @JsonProperty("Propriete") @SerializedName("Propriete") var propriete: List<ConsultationClientProprieteModel>?
)
