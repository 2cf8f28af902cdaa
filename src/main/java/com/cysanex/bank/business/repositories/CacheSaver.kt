package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.webApi.enums.WebApiEndpoint

import io.reactivex.functions.Consumer

import java.util.HashMap

/**
 * Consumer for doOnSuccess: stores the response in the repository's cache
 * ONLY if shouldCache is true.
 */
class CacheSaver<T>(
  private val shouldCache: Boolean,
  private val repository: WebApiRepository,
  private val endpoint: WebApiEndpoint,
  private val params: HashMap<String, String>
): Consumer<T> {

  override fun accept(t: T) {
    // When false, this does nothing. doOnSuccess passes the value downstream either way.
    if(shouldCache) {
      repository.cacheResponse(endpoint, params, t)
    }
  }

}
