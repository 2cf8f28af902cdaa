/*
 * Fetches reward summaries and a marketplace catalog through the shared cache-first path. Each
 * method builds a LaravelRequestKey, returns a cached response when one of the expected type
 * exists, and otherwise runs the prepared service call through ExecuteSequenceFunction after an
 * access token is obtained. Only the catalog key includes the request parameters.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto
import com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.RewardsApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class RewardApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), RewardsApi {

    override fun getRewardSummaryDetails(id: Long,
                          fromDate: String,
                          toDate: String,
                          rewardSummaryComponent: String,
                          rewardSummaryCategory: String?,
                          rewardSummaryStoreId: String?): Single<GetRewardSummaryDetailsResponseDto> {
        // The key has no parameters, so id, the date range and the component, category and store
        // filters all share one cache entry.
        val laravelRequestKey = LaravelRequestKey(ApiEndpoint.GET_REWARD_SUMMARY_DETAILS, null)
        // rewardSummaryCategory and rewardSummaryStoreId may be null and are passed on unchanged.
        val laravelDetailApi = laravelApiService.getRewardSummaryDetails(
            id,
            fromDate,
            toDate,
            rewardSummaryComponent,
            rewardSummaryCategory,
            rewardSummaryStoreId
        )
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as GetRewardSummaryDetailsResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }
        // A token error ends the chain before ExecuteSequenceFunction runs.
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }

    override fun getMarketPlaceCatalog(contractNumber: String, registryId: Int): Single<GetMarketPlaceCatalogResponseDto> {
        // contractNumber is stored under the name "accountNumber" and registryId as text, so
        // contract "C1" with registry 7 gives {"accountNumber": "C1", "registryId": "7"}.
        val laravelRequestKey = LaravelRequestKey(
            ApiEndpoint.GET_MARKET_PLACE_CATALOG,
            mapOf("accountNumber" to contractNumber, "registryId" to registryId.toString())
        )
        val laravelDetailApi = laravelApiService.getMarketPlaceCatalog(contractNumber, registryId)
        // Any entry that is missing or not a GetMarketPlaceCatalogResponseDto counts as a miss.
        cache[laravelRequestKey.toCacheKey()].runCatching {
            this as GetMarketPlaceCatalogResponseDto
        }.getOrNull()?.let {
            return Single.just(it)
        }
        return getAccessTokenSingle()
            .flatMap(ExecuteSequenceFunction(this, laravelRequestKey, laravelDetailApi))
    }
}
