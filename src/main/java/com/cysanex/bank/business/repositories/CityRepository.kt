/*
 * Resolves a postal code to a city name through the web API, with lookups keyed by the request URL
 * in the repository cache. A cached value is wrapped in Single.just, while a miss runs
 * CityFetchCallable, applies retryWhen and saves the result through CacheSaver. The array result
 * is then narrowed to the first city's name.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.business.models.exceptions.CBQWebApiException
import com.cysanex.bank.common.model.getfidelite.CityDto
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Objects
import java.util.concurrent.Callable

class CityRepository(webApi: WebApiClient) : WebApiRepository(webApi) {

    fun fetchCityByPostalCode(codePostal: String): Maybe<String?> {
        val endpoint = WebApiEndpoint.GEO_API_GOUV_POSTAL
        val args = hashMapOf("postalCode" to codePostal)
        // Fails with a NullPointerException before any cache lookup when webApi is null.
        Objects.requireNonNull(webApi, "WebApi not injected")
        val cached: Single<Array<CityDto>> =
            cache.get(endpoint.getUrl(args))
                ?.runCatching { this as Array<CityDto> }?.getOrNull()?.let {
                    val message = "Get from cache: ${endpoint.getUrl(args)}"
                    Single.just(it)
                } ?: run {
                Single.fromCallable(CityFetchCallable(this, endpoint, args))
                    .retryWhen(100L, 1L)
                    .doOnSuccess(CacheSaver(true, this, endpoint, args))
            }
        // First city name of the result, or nothing when it is missing or empty
        return cached.toMaybe().map { it.firstOrNull()?.nom?.takeIf { nom -> nom.isNotEmpty() } }
    }

    /**
     * Lets Single.fromCallable run the blocking request lazily, on subscription.
     */
    class CityFetchCallable(
        private val repository: WebApiRepository,
        private val endpoint: WebApiEndpoint,
        private val params: HashMap<String, String>
    ) : Callable<Array<CityDto>> {

        /**
         * A null response makes requireNotNull throw IllegalArgumentException, which errors the
         * Single.
         */
        @Throws(CBQWebApiException::class)
        override fun call(): Array<CityDto> =
            requireNotNull(repository.webApi!!.request(endpoint, Array<CityDto>::class.java, params))
    }
}
