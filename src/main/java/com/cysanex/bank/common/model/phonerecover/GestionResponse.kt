/*
 * Maps JSON with an id_gestion string and a numeros_tels array of phone entries; either may be
 * absent.
 */
package com.cysanex.bank.common.model.phonerecover

import com.fasterxml.jackson.annotation.JsonProperty

data class GestionResponse (
    @JsonProperty("id_gestion") var gestionId: String?,
    @JsonProperty("numeros_tels") var numberTelList: List<PhoneNumberResponseModel>?
)
