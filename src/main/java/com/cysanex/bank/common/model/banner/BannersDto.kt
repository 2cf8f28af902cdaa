/*
 * Same JSON keys as BannerDto, but each field is nullable and mutable with no default, so all
 * three must be passed to the constructor.
 */
package com.cysanex.bank.common.model.banner

import com.fasterxml.jackson.annotation.JsonProperty

data class BannersDto(
    @JsonProperty("type")
    var bannerType: String?,

    @JsonProperty("parcours")
    var bannerScreen: String?,

    @JsonProperty("message")
    var bannerMessage: String?
)
