/*
 * Answers reward and marketplace calls from bundled raw resources. Each method passes a fixed
 * R.raw id and its target DTO class to the inherited loadJsonResource and returns that Single.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto
import com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.RewardsApi
import com.google.gson.Gson
import io.reactivex.Single

class DemoRewardApi(
        context: Context,
        mapper: Gson)
    : LaravelResourceLoader(context, mapper), RewardsApi {
    /**
     * None of the id, date, component, type or range arguments filters the result, and a null type
     * or range changes nothing.
     */
    override fun getRewardSummaryDetails(id: Long, fromDate: String, toDate: String, rewardSummaryComponent : String, type: String?, range: String?): Single<GetRewardSummaryDetailsResponseDto> {
        return loadJsonResource(R.raw.demo_get_reward_summary_details,com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto::class.java)
    }

    /**
     * contractNumber and index are both ignored, so every index returns the same catalog.
     */
    override fun getMarketPlaceCatalog(contractNumber: String, index: Int): Single<GetMarketPlaceCatalogResponseDto> {
        return loadJsonResource(R.raw.demo_get_market_place_catalog,com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto::class.java)
    }
}
