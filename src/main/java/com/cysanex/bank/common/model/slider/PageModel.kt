/*
 * One slider page read by Jackson, with the JSON keys pageId and image mapped onto id and
 * imageUri.
 */
package com.cysanex.bank.common.model.slider

import com.fasterxml.jackson.annotation.JsonProperty

data class PageModel(
        @JsonProperty("pageId") var id: Int,
        @JsonProperty("image") var imageUri: String,
        @JsonProperty("text") var text: String
)
