package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 *  Modele du contrat client
 * */
data class ConsultationClientSouscriptionModel(
        @JsonProperty("typeAction")
        var typeAction: String?,
        @JsonProperty("numSouscription")
        var numSouscription: String?,
        @JsonProperty("codeGarantie")
        var codeGarantie: String?,
        @JsonProperty("libelleGarantie")
        var libelleGarantie: String?,
        @JsonProperty("codeEtat")
        var codeEtat: String?,
        @JsonProperty("libelleEtat")
        var libelleEtat: String?,
        @JsonProperty("dateAdhesion")
        var dateAdhesion: String?,
        @JsonProperty("dateResiliation")
        var mdateResiliation: Any?,
        @JsonProperty("mntTTC")
        var mntTTC: String?,
        @JsonProperty("mntHT")
        var mntHT: String?,
        @JsonProperty("canalSouscription")
        var canalSouscription: String?,
        @JsonProperty("canalResiliation")
        var canalResiliation: String?,
        @JsonProperty("typeMotifResiliation")
        var typeMotifResiliation: String?,
        @JsonProperty("motifResiliation")
        var motifResiliation: String?,
        @JsonProperty("attributs")
        var attributs: String?,
        @JsonProperty("proprietesSouscription")
        var souscriptions: ConsultationClientproprietesSouscriptionModel?
)
