/*
 * Wraps three enrollment endpoints as RxJava Singles that share the same steps: build a request
 * key, prepare the service call with its error mapping, and return a cached response if
 * getCacheOrNull finds one for that key. On a cache miss, each obtains an access token and hands
 * the key and call to ExecuteSequenceFunction through flatMap. Failed calls are turned by
 * toApiException into CBQLaravelEnrolementApiException, which carries the parsed
 * EnrollmentErrorDto when the error body can be read. The service, cache helpers, token source and
 * Gson instance come from CoreLaravelApi.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetEnrollmentControlResponseDto
import com.cysanex.bank.business.dto.PostEnrollmentControlByReferenceDto
import com.cysanex.bank.business.dto.PostEnrollmentCreationResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.EnrollmentApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentByReferenceInputDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentInputDto
import com.cysanex.bank.business.laravel.models.enrolement.PostEnrollmentCreationInputDto
import com.cysanex.bank.business.models.exceptions.CBQLaravelEnrolementApiException
import com.cysanex.bank.business.models.exceptions.EnrollmentErrorDto
import io.reactivex.Single
import retrofit2.HttpException

internal class EnrollmentApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), EnrollmentApi {

    override fun getEnrollmentControl(getEnrolmentInputDto: GetEnrollmentInputDto): Single<GetEnrollmentControlResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.GET_ENROLLMENT_CONTROL, null)
        // The error mapping is attached before the cache check, but it only takes effect once the
        // call is subscribed, which here happens only through the flatMap on a cache miss.
        val call = laravelApiService.getEnrolmentControl(getEnrolmentInputDto)
            .onErrorResumeNext { error: Throwable -> mapGetEnrollmentError(error) }
        val cached = getCacheOrNull<GetEnrollmentControlResponseDto>(key)

        // A cache hit returns at once without requesting an access token or subscribing to the
        // service call.
        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }

    override fun checkEnrollmentByReference(getEnrollmentByReferenceInputDto: GetEnrollmentByReferenceInputDto): Single<PostEnrollmentControlByReferenceDto> {
        val key = LaravelRequestKey(ApiEndpoint.GET_ENROLLMENT_CONTROL_BY_REFERENCE, null)
        val call = laravelApiService.getEnrollmentControlByReference(getEnrollmentByReferenceInputDto)
            .onErrorResumeNext { error: Throwable -> mapGetEnrollmentByReferenceError(error) }
        val cached = getCacheOrNull<PostEnrollmentControlByReferenceDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }

    override fun createEnrollment(postEnrollmentCreationInputDto: PostEnrollmentCreationInputDto): Single<PostEnrollmentCreationResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.POST_ENROLLMENT_CREATION, null)
        val call = laravelApiService.postEnrollmentCreation(postEnrollmentCreationInputDto)
            .onErrorResumeNext { error: Throwable -> mapPostEnrollmentCreationError(error) }
        val cached = getCacheOrNull<PostEnrollmentCreationResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }

    /**
     * The three mappers are identical; the type parameter lets Single.error match the response
     * type each onErrorResumeNext expects.
     */
    private fun <T> mapGetEnrollmentError(error: Throwable): Single<T> = Single.error(error.toApiException())

    private fun <T> mapGetEnrollmentByReferenceError(error: Throwable): Single<T> = Single.error(error.toApiException())

    private fun <T> mapPostEnrollmentCreationError(error: Throwable): Single<T> = Single.error(error.toApiException())

    // Parses the HTTP error body into an EnrollmentErrorDto; any failure yields an exception without error details.
    fun Throwable.toApiException(): CBQLaravelEnrolementApiException {
        return try {
            // For non-HTTP errors such as I/O failures, the cast throws ClassCastException, which
            // the catch below turns into an exception that wraps the original throwable.
            val exception = this as HttpException

            // Calling string() consumes the error body. A missing response or body leaves
            // errorBody null, and Gson returns null for null input, so apiError can be null
            // without reaching the catch.
            val errorBody = exception.response()?.errorBody()?.string()
            // Malformed JSON makes Gson throw, which also lands in the catch.
            val apiError = gson.fromJson(errorBody, EnrollmentErrorDto::class.java)

            CBQLaravelEnrolementApiException(apiError, exception)
        } catch (e: Exception) {
            CBQLaravelEnrolementApiException(null, this)
        }
    }
}
