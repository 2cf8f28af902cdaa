/*
 * Fetches all taxpayer banners from the repository through singleOnIo and emits the first one
 * whose screen matches the requested screen, or null when none matches, including for an empty
 * list.
 */
package com.cysanex.bank.taxpayer

import com.cysanex.bank.business.repositories.TaxpayerBannerRepository
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.taxpayer.model.TaxpayerBanner
import com.cysanex.bank.taxpayer.model.TaxpayerScreen
import io.reactivex.Single

class TaxpayerBannerLoader(private val taxpayerRepository: TaxpayerBannerRepository) {
    fun loadBannerFor(taxpayerScreen: TaxpayerScreen): Single<TaxpayerBanner?> =
            taxpayerRepository.getTaxpayerBanners()
                    .singleOnIo()
                    .map { banners -> banners.firstOrNull { it.screenID == taxpayerScreen } }
}
