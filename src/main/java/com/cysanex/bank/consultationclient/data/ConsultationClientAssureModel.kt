/*
 * Maps fifteen String properties and one nested ConsultationClientSouscriptionObjectModel from the
 * JSON keys named in each @JsonProperty.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is a nullable var, so callers must handle null and may reassign values after the
 * object is built. dateNaissance is a plain String, so this class enforces no date format.
 */
data class ConsultationClientAssureModel(
    @JsonProperty("referenceClient")
    var referenceClient: String?,

    @JsonProperty("codeCivilite")
    var codeCivilite: String?,

    @JsonProperty("libelleCivilite")
    var libelleCivilite: String?,

    @JsonProperty("nom")
    var nom: String?,

    @JsonProperty("prenom")
    var prenom: String?,

    @JsonProperty("adresse1")
    var adresse1: String?,

    @JsonProperty("adresse2")
    var adresse2: String?,

    @JsonProperty("adresse3")
    var adresse3: String?,

    @JsonProperty("codePostal")
    var codePostal: String?,

    @JsonProperty("ville")
    var ville: String?,

    @JsonProperty("pays")
    var pays: String?,

    @JsonProperty("adresseEmail")
    var adresseEmail: String?,

    @JsonProperty("telFixe")
    var telFixe: String?,

    @JsonProperty("telPortable")
    var telPortable: String?,

    @JsonProperty("dateNaissance")
    var dateNaissance: String?,

    @JsonProperty("souscriptions")
    var souscriptions: ConsultationClientSouscriptionObjectModel?
)
