/*
 * Fetches taxpayer banners from the TAXPAYER_BANNER endpoint with no parameters and converts the
 * returned array of DTOs into a list of TaxpayerBanner models.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.taxpayer.model.TaxpayerBanner
import com.cysanex.bank.taxpayer.model.dto.TaxpayerBannerDTO
import io.reactivex.Single

class TaxpayerBannerRepository(webApi: WebApiClient) : WebApiRepository(webApi) {
    fun getTaxpayerBanners(): Single<List<TaxpayerBanner>> {
        val endpoint = WebApiEndpoint.TAXPAYER_BANNER
        val params = HashMap<String, String>()

        return call<Array<TaxpayerBannerDTO>>(endpoint, params)
            .map(::toTaxpayerBanners)
    }

    companion object {
        /**
         * Each DTO becomes one banner, in the same order. An empty array gives an empty list.
         */
        private fun toTaxpayerBanners(dtos: Array<TaxpayerBannerDTO>) = dtos.map(TaxpayerBanner::fromDto)
    }
}
