/*
 * Fetches app-level data from the web API. Version info, available features and banners each go
 * through the inherited call helper and are mapped from response DTOs to models. callCenter
 * instead builds a call-center URL from a phone number, loads it directly with UriJsonLoader and
 * discards the JSON.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.webapi.AvailableFeatureResponseDto
import com.cysanex.bank.business.dto.webapi.BannerResponseDto
import com.cysanex.bank.business.dto.webapi.VersionResponseDto
import com.cysanex.bank.business.models.app.AppVersion
import com.cysanex.bank.business.models.app.AvailableFeature
import com.cysanex.bank.business.models.app.Banner
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.common.utils.UriJsonLoader

import io.reactivex.Maybe
import io.reactivex.Single

import org.json.JSONObject

import java.net.URI
import java.net.URLEncoder

class AppRepository(webApi: WebApiClient): WebApiRepository(webApi) {

    companion object {
        private fun fetchJson(url: String): JSONObject? =
            UriJsonLoader.fetchJson(URI(url))

        /**
         * Drops the parsed JSON so that callCenter's Maybe signals only completion, not content.
         */
        private fun ignoreResult(it: JSONObject): Unit = Unit

        private fun toAppVersion(dto: VersionResponseDto): AppVersion = AppVersion.build(dto)

        private fun toAvailableFeature(dto: AvailableFeatureResponseDto): AvailableFeature = AvailableFeature.buildFrom(dto)

        private fun toBanners(dto: BannerResponseDto): List<Banner> =
            dto.banners.map { Banner.buildFrom(it) }


    }

    /**
     * The URL is built eagerly, so only failures while building it, such as encoding or URL
     * assembly, reach the catch; the fetch itself runs later inside the Maybe.
     */
    fun callCenter(number: String): Maybe<Unit> {
        try {
            // A leading "0" of a national number becomes the "+33" country prefix
            val phone =
                if (number.startsWith("0"))
                    number.replaceFirst("0", "+33")
                else number

            // Example: "0612345678" becomes "+33612345678", which is encoded as "%2B33612345678"
            // so the plus survives in the query string.
            val phoneUtf8 = URLEncoder.encode(phone, "UTF-8")

            val url = WebApiEndpoint.CALL_CENTER.getUrl(
                hashMapOf(
                    "vphone" to phoneUtf8,
                    "phone" to phoneUtf8,
                    "sid" to "2711",
                    "vuid" to System.currentTimeMillis().toString()
                )
            )
            // The request runs only on subscription. If fetchJson returns null the Maybe completes
            // empty, and exceptions it throws arrive as onError.
            return Maybe.fromCallable { fetchJson(url) }.map { ignoreResult(it) }
        } catch (e: Exception) {
            // A failure while building the URL yields a Maybe that never emits or completes.
            return Maybe.never()
        }
    }

    fun getAppVersion(): Single<AppVersion> {
        val endpoint = WebApiEndpoint.VERSION

        return call<VersionResponseDto>(endpoint, hashMapOf())
            .map { toAppVersion(it) }
    }

    fun getAvailableFeatures(): Single<AvailableFeature> {
        val endpoint = WebApiEndpoint.AVAILABLE_FEATURE

        return call<AvailableFeatureResponseDto>(endpoint, hashMapOf())
            .map { toAvailableFeature(it) }
    }

    /**
     * Returns a [Single] that emits the [Banner] list, read from the cache or from the server.
     */
    fun getBanners(): Single<List<Banner>> {
        val endpoint = WebApiEndpoint.BANNER

        return call<BannerResponseDto>(endpoint, hashMapOf())
            .map { toBanners(it) }
    }
}
