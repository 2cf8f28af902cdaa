/*
 * Exposes four password and user account operations, each returning a Single built the same way: a
 * LaravelRequestKey for the endpoint, the prepared service call, and an early return of any cached
 * response found by getCacheOrNull. Otherwise each fetches an access token before
 * ExecuteSequenceFunction runs the call with that key. No onErrorResumeNext mapping is attached in
 * this class. Only getSecretQuestion puts its input into the key.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetSecretQuestionResponseDto
import com.cysanex.bank.business.dto.GetValidateUserResponseDto
import com.cysanex.bank.business.dto.PostModifyPasswordResponseDto
import com.cysanex.bank.business.dto.PostResetPasswordResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.PasswordApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.ValidateUserParamInputDto
import io.reactivex.Single

internal class UserAccountApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), PasswordApi {

    override fun getSecretQuestion(internetId: String): Single<GetSecretQuestionResponseDto> {
        // Keying by internetId keeps a separate secret-question cache entry for each user.
        val key = LaravelRequestKey(ApiEndpoint.GET_SECRET_QUESTION, mapOf("CACHE_KEY_INTERNET_ID" to internetId))
        val call = laravelApiService.getSecretQuestion(internetId)
        val cached = getCacheOrNull<GetSecretQuestionResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }

    override fun validateUser(params: ValidateUserParamInputDto): Single<GetValidateUserResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.GET_VALIDATE_USER, null)

        // Arguments are positional, so their order must follow getValidateUser's parameter order;
        // swapping two fields of the same type would still compile.
        val call = laravelApiService.getValidateUser(
            params.internetId,
            params.name,
            params.firstname,
            params.birthDate,
            params.birthDepartment,
            params.secretQuestion,
            params.secretAnswer)
        val cached = getCacheOrNull<GetValidateUserResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }

    override fun modifyPassword(internetId: String, password: String, newPassword: String): Single<PostModifyPasswordResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.POST_MODIFY_PASSWORD, null)
        // internetId, password and newPassword all share the String type, so their order here must
        // match postModifyPassword's parameters, since a swap would not be caught at compile time.
        val call = laravelApiService.postModifyPassword(internetId, password, newPassword)
        val cached = getCacheOrNull<PostModifyPasswordResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }

    override fun resetPassword(internetId: String, secretAnswer: String, newPassword: String): Single<PostResetPasswordResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.POST_RESET_PASSWORD, null)
        val call = laravelApiService.postResetPassword(internetId, secretAnswer, newPassword)
        val cached = getCacheOrNull<PostResetPasswordResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }
}
