/*
 * Wraps a non-null ConsultaionPersonPhoneModel under the JSON key document.
 */
package com.cysanex.bank.common.model.phonerecover

import com.fasterxml.jackson.annotation.JsonProperty

data class GetConsultaionPersonPhoneModel(
    @JsonProperty("document")
    var getConsultaionPersonPhoneModel: ConsultaionPersonPhoneModel
)
