/*
 * Maps the JSON "PushEventResponse" field to a nullable PlIdContent.
 */
package com.cysanex.bank.common.model.adoberequest

import com.fasterxml.jackson.annotation.JsonProperty

data class GetAdobeResponse(
     @JsonProperty("PushEventResponse") var plId: PlIdContent?

)
