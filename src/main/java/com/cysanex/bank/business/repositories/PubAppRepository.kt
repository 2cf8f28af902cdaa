/*
 * Serves PubApp locations from the WebApi client, caching the raw response DTO by endpoint URL so
 * repeat loads only convert it, and finds one location by id in that list.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.webapi.PubAppResponseDto
import com.cysanex.bank.business.models.pubapp.PubAppLocation
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.HashMap
import java.util.Objects
import java.util.concurrent.Callable

class PubAppRepository : WebApiRepository {

  constructor(webApi: WebApiClient) : super(webApi)

  /**
   * On a cache miss the request runs on subscription, is retried once after 100 ms, and the DTO is
   * cached before conversion.
   */
  fun getPubAppLocations(): Single<List<PubAppLocation>> {

    val endpoint = WebApiEndpoint.PUB_APP
    val params = hashMapOf<String, String>()
    Objects.requireNonNull(webApi, "WebApi not injected")

    // Check in cache first (dto)
    val cache = this.cache[endpoint.getUrl(params)]
    // An entry of another type, or null, counts as a miss.
    val cachedDto = cache as? PubAppResponseDto
    if (cachedDto != null) {
      return Single.just(cachedDto)
        .map { it.toLocations() }
    }

    // Get from request
    return Single.fromCallable(FetchPubAppTask(this, endpoint, params))
      .retryWhen(100L, 1L)
      .doOnSuccess(CacheSaver(true, this, endpoint, params))
      .map { it.toLocations() }

  }

  /**
   * Load failures become an empty list, so an error and an unknown id both give an empty Maybe.
   */
  fun getPubAppLocation(locationId:Int): Maybe<PubAppLocation> =
    getPubAppLocations()
      .onErrorReturn{ emptyList() }
      .flatMapMaybe { locations ->
        locations.find { it.locationId == locationId }?.let {
          Maybe.just(it)
        } ?: Maybe.empty()
      }

  class FetchPubAppTask(
    private val repository: WebApiRepository,
    private val endpoint: WebApiEndpoint,
    private val params: HashMap<String, String>
  ) : Callable<PubAppResponseDto> {

    override fun call(): PubAppResponseDto {
      // A null response makes requireNotNull throw, which the retry treats like any other error.
      return requireNotNull(repository.webApi!!.request(endpoint, PubAppResponseDto::class.java, params))
    }

  }

  private companion object {

    fun PubAppResponseDto.toLocations(): List<PubAppLocation> =
      (this.locations ?: emptyList()).filterNotNull().map { PubAppLocation.buildFrom(it) }
  }
}
