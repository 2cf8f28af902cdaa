/*
 * A versioned list of slider pages, bound by Jackson from the JSON keys version and pages.
 */
package com.cysanex.bank.common.model.slider

import com.fasterxml.jackson.annotation.JsonProperty

data class SliderModel(
        @JsonProperty("version") var version: Int,
        @JsonProperty("pages") var pages: ArrayList<PageModel>
)
