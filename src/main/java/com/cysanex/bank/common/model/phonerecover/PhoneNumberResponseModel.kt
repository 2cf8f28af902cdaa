/*
 * Maps one phone entry from JSON: its type string, number and integer qualification level, each
 * possibly absent.
 */
package com.cysanex.bank.common.model.phonerecover

import com.fasterxml.jackson.annotation.JsonProperty

data class PhoneNumberResponseModel(
    @JsonProperty("numero_type") var numberType: String?,
    @JsonProperty("numero_tel") var numberTel: String?,
    @JsonProperty("niveau_qualification") var qualificationLevel: Int?,
)
