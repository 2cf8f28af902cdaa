package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.models.exceptions.LaravelResponseError
import com.cysanex.bank.business.models.exceptions.CBQLaravelException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.HttpException

/**
 * Runs [apiCall] once the access token is known (the token itself travels through
 * [LaravelAuthInterceptor]), stores its response in the cache under [requestKey], and turns an HTTP
 * error into a [CBQLaravelException] carrying the error object of the response body.
 */
class ExecuteSequenceFunction<T : Any>(
    private val laravelApiImpl: CoreLaravelApi,
    private val requestKey: LaravelRequestKey,
    private val apiCall: Single<T>
) : Function<String, SingleSource<T>> {

    override fun apply(accessToken: String): SingleSource<T> = apiCall
        .doOnSuccess { laravelApiImpl.cache.put(requestKey, it) }
        .onErrorResumeNext { error: Throwable -> Single.error(toLaravelException(error)) }

    private fun toLaravelException(error: Throwable): Throwable {
        if (error !is HttpException) return error
        val responseError = runCatching {
            laravelApiImpl.gson.fromJson(error.response()?.errorBody()?.string(), LaravelResponseError::class.java)
        }.getOrNull() ?: LaravelResponseError(null, null, null)
        return CBQLaravelException(responseError, error.code(), error)
    }
}
