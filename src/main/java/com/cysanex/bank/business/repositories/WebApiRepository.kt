package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.LaravelRequestExecutor
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Base repository holding:
 * - the WebApiClient instance
 * - the Laravel client
 * - a Data Transfer Object cache
 * - a retry handling procedure
 */
abstract class WebApiRepository(
  val webApi: WebApiClient? = null,
  val laravelClient: LaravelRequestExecutor? = null,
) {

  /**
   * Keyed by the endpoint URL built with its params. The map guards single get and put calls only.
   */
  protected val cache: MutableMap<String, Any?> = Collections.synchronizedMap(hashMapOf())

  /**
   * Caches the response for the given endpoint, with URL params.
   */
  fun cacheResponse(endpoint: WebApiEndpoint, params: HashMap<String, String>, response: Any?) {
    // A later response for the same URL overwrites the earlier one; null may be stored.
    cache[endpoint.getUrl(params)] = response
  }

  /**
   * Emits the cached response of the endpoint for these params, or requests it from the WebApi
   * client (one retry after 100 ms) and caches it.
   */
  protected inline fun <reified T : Any> call(endpoint: WebApiEndpoint, params: HashMap<String, String> = hashMapOf()): Single<T> =
    call(T::class.java, endpoint, params)

  @PublishedApi
  internal fun <T : Any> call(type: Class<T>, endpoint: WebApiEndpoint, params: HashMap<String, String>): Single<T> {
    type.cast(cache[endpoint.getUrl(params)]?.takeIf { type.isInstance(it) })?.let { return Single.just(it) }
    return Single.fromCallable { requireNotNull(requireNotNull(webApi).request(endpoint, type, params)) }
      .retryWhen(100L, 1L)
      .doOnSuccess(CacheSaver(true, this, endpoint, params))
  }

  /**
   * Sends a Laravel request through the Laravel client when subscribed: params go in the form
   * body with the files, and the answer is read as returnType.
   */
  protected fun <T : Any> sendRequest(
    endpoint: ApiEndpoint,
    returnType: Class<T>,
    params: Map<String, String>,
    files: Map<String, Attachment> = emptyMap()
  ): Single<T> = Single.fromCallable {
    requireNotNull(requireNotNull(laravelClient).execute(endpoint, returnType, emptyMap(), params, files))
  }

  /**
   * Adds a retry handler with delay: each error is delayed, then retried
   * while fewer than retryCount retries were made, else it is rethrown.
   *
   * @param delay delay before each retry in ms
   * @param retryCount number of times to retry before fail
   */
  protected fun <T> Single<T>.retryWhen(delay: Long, retryCount: Long): Single<T> =
    retryWhen { errors ->
      var count = 0
      // Each error waits `delay` first, even the one finally rethrown. With retryCount 1, a second
      // error is rethrown after 100 ms.
      errors.delay(delay, TimeUnit.MILLISECONDS).flatMap { error ->
        if (count++ < retryCount) {
          // Only the emission matters, not its value; it triggers resubscription.
          Flowable.just(Any())
        } else Flowable.error(error)
      }
    }

}
