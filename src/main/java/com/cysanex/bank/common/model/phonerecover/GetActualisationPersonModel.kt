/*
 * Wraps a non-null ActualisationPersonModel under the JSON key document.
 */
package com.cysanex.bank.common.model.phonerecover

import com.fasterxml.jackson.annotation.JsonProperty

data class GetActualisationPersonModel(
    @JsonProperty("document")
    var getActualisationPersonModel: ActualisationPersonModel
)
