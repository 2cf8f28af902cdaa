/*
 * Raw Gson form of a taxpayer banner, converted by TaxpayerBanner.fromDto. screenID is decoded by
 * TaxpayerScreenDeserializer, and every field is nullable with a null default.
 */
package com.cysanex.bank.taxpayer.model.dto

import com.cysanex.bank.taxpayer.adapter.TaxpayerScreenDeserializer
import com.cysanex.bank.taxpayer.model.TaxpayerScreen
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class TaxpayerBannerDTO(
    @SerializedName("screenID")
    @JsonAdapter(TaxpayerScreenDeserializer::class)
    val screenID: TaxpayerScreen? = null,
    @SerializedName("bannerText")
    val bannerText: String? = null,
    @SerializedName("duration")
    val duration: Long? = null
)
