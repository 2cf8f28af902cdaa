/*
 * Maps the JSON "text" field to a nullable string.
 */
package com.cysanex.bank.common.model.adoberequest

import com.fasterxml.jackson.annotation.JsonProperty

data class PlIdContent(
     @JsonProperty("text") var text: String?

)
