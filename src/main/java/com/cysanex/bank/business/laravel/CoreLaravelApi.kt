/*
 * Subclasses call the server through laravelApiService, built on first use from the shared OkHttp
 * client plus the Laravel interceptor, with its own Gson converter and Single call adapter.
 * getAccessTokenSingle serves the stored token or fetches one with a client-credentials grant and
 * stores it; clearAccessToken empties the store so the next request fetches again. Cached
 * responses are read by request key and dropped by key or by endpoint.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.models.exceptions.CBQLaravelNullResponseException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Base of the Laravel API implementations: the Retrofit service over [ApiEndpoint]'s host, the
 * shared response cache and the access token kept in the LaravelStore.
 */
abstract class CoreLaravelApi(private val laravelDependencies: LaravelDependencies) {

    val gson: Gson get() = laravelDependencies.mapper

    val cache: CoreLaravelCache get() = laravelDependencies.coreLaravelCache

    /** Bearer token and JWE headers are added by the interceptor on every call of the service. */
    val laravelApiService: LaravelApi by lazy {
        // Built once, on first access; the base URL gets a trailing slash because Retrofit
        // requires base URLs to end with one.
        Retrofit.Builder()
            .baseUrl("${ApiEndpoint.API_BASE_URL}/")
            .client(
                laravelDependencies.okHttpClient.newBuilder()
                    .addInterceptor(laravelDependencies.laravelInterceptor)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory(gson))
            .addCallAdapterFactory(SingleCallAdapterFactory)
            .build()
            .create(LaravelApi::class.java)
    }

    /**
     * Emits the token of the LaravelStore, or asks the server for a new one and keeps it there.
     */
    fun getAccessTokenSingle(): Single<String> {
        val laravelStore = laravelDependencies.laravelStore
        // A stored token is emitted without any request.
        laravelStore.token?.let { return Single.just(it) }
        // Nothing is sent until the Single is subscribed, because the call adapter defers
        // execution.
        return laravelApiService.getAccessToken(OAUTH_CLIENT_ID, OAUTH_CLIENT_SECRET, OAUTH_GRANT_TYPE)
            .map { response ->
                val token = response.value ?: throw CBQLaravelNullResponseException()
                // Stored only after a non-null value, so a null answer fails the Single and leaves
                // the store empty.
                laravelStore.token = token
                token
            }
    }

    fun clearAccessToken() {
        laravelDependencies.laravelStore.token = null
    }

    /**
     * The safe cast returns null both when nothing is cached and when the entry has another type.
     */
    inline fun <reified T> getCacheOrNull(key: LaravelRequestKey): T? = cache[key.toCacheKey()] as? T

    fun clearCacheBySequence(requestKey: LaravelRequestKey) = cache.remove(requestKey)

    fun clearCacheByMethod(method: ApiEndpoint) = cache.removeAll(method)

    /** Reads JSON bodies into the declared types and writes @Body parameters as JSON. */
    private class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            // The Gson adapter is looked up once per converter, not once per response.
            val adapter = gson.getAdapter(TypeToken.get(type))
            return Converter<ResponseBody, Any> { body -> body.use { adapter.fromJson(it.charStream()) } }
        }

        // Serialization follows the declared parameter type, not the runtime class of the value.
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
            gson.toJson(value, type).toRequestBody(JSON_MEDIA_TYPE.toMediaType())
        }
    }

    /** Runs each call when its Single is subscribed; a non-2xx answer fails with HttpException. */
    private object SingleCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try other adapters; a raw Single without a type
            // argument is refused.
            if (getRawType(returnType) != Single::class.java || returnType !is ParameterizedType) return null
            // For Single<List<BannerDto>> the response type is List<BannerDto>, the type the
            // converter reads.
            val responseType = getParameterUpperBound(0, returnType)
            return object : CallAdapter<Any, Single<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): Single<Any> = Single.fromCallable {
                    // clone gives a fresh call for each subscription, because a Retrofit Call
                    // executes only once; execute blocks the subscribing thread.
                    val response = call.clone().execute()
                    if (!response.isSuccessful) throw HttpException(response)
                    // A successful response with no body, such as a 204, fails with the
                    // null-response exception.
                    response.body() ?: throw CBQLaravelNullResponseException()
                }
            }
        }
    }

    companion object {
        private const val OAUTH_CLIENT_ID = "APP_ENTITY_CFBQ_PASS"
        private const val OAUTH_CLIENT_SECRET = ""
        private const val OAUTH_GRANT_TYPE = "client_credentials"
        private const val JSON_MEDIA_TYPE = "application/json; charset=UTF-8"
    }
}
