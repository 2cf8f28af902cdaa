/*
 * Domain model of a taxpayer banner built from its DTO, with screen and text copied as they are
 * and duration converted to milliseconds.
 */
package com.cysanex.bank.taxpayer.model

import com.cysanex.bank.taxpayer.model.dto.TaxpayerBannerDTO

class TaxpayerBanner(
    val screenID: TaxpayerScreen?,
    val text: String?,
    val duration: Long?
) {
    companion object {
        /**
         * For example, 30 gives 30000, while 0 or a missing duration gives null.
         */
        fun fromDto(taxpayerBannerDTO: TaxpayerBannerDTO): TaxpayerBanner = taxpayerBannerDTO.run {
            TaxpayerBanner(
                    screenID = screenID,
                    text = bannerText,
                    // duration arrives in seconds; a zero duration is dropped
                    duration = duration?.secondsToMillis()?.takeIf { it != 0L }
            )
        }

        private fun Long.secondsToMillis(): Long = this * 1000L
    }
}
