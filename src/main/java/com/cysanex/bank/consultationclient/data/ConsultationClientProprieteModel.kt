/*
 * Maps one JSON object's codePropriete, libellePropriete and valeur keys through Jackson; every
 * field is nullable.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty

data class ConsultationClientProprieteModel (
    @JsonProperty("codePropriete") var codePropriete: String?,
    @JsonProperty("libellePropriete") var libellePropriete: String?,
    @JsonProperty("valeur") var valeur: String?)
