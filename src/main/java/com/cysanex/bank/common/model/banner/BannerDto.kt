/*
 * One banner's screen, type and message text, mapped to JSON keys parcours, type and message; each
 * defaults to empty.
 */
package com.cysanex.bank.common.model.banner

import com.cysanex.bank.common.dto.BaseDto
import com.fasterxml.jackson.annotation.JsonProperty

data class BannerDto(
    @JsonProperty("parcours")
    val bannerScreen: String = "",
    @JsonProperty("type")
    val bannerType: String = "",
    @JsonProperty("message")
    val bannerMessage: String = "",
) : BaseDto()
