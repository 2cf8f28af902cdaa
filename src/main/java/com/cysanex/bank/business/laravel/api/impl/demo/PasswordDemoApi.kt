/*
 * Implements PasswordApi in demo mode without any demo data. Each of the four calls throws
 * NotImplementedError, and its message holds the sequence of the matching ApiEndpoint value. The
 * throw happens in the method body, before a Single is returned, so callers get the error directly
 * from the call and must catch it there instead of in an onError handler.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.business.dto.GetSecretQuestionResponseDto
import com.cysanex.bank.business.dto.GetValidateUserResponseDto
import com.cysanex.bank.business.dto.PostModifyPasswordResponseDto
import com.cysanex.bank.business.dto.PostResetPasswordResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.PasswordApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.ValidateUserParamInputDto
import com.google.gson.Gson
import io.reactivex.Single

class PasswordDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
        PasswordApi {

    override fun getSecretQuestion(internetId: String): Single<GetSecretQuestionResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.GET_SECRET_QUESTION.sequence} laravel api endpoint")
    }

    override fun validateUser(params:ValidateUserParamInputDto): Single<GetValidateUserResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.GET_VALIDATE_USER.sequence} laravel api endpoint")
    }

    /**
     * The passwords passed in are never read, so no password state is kept between modifyPassword
     * and resetPassword.
     */
    override fun modifyPassword(internetId: String, password: String, newPassword: String): Single<PostModifyPasswordResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.POST_MODIFY_PASSWORD.sequence} laravel api endpoint")
    }

    override fun resetPassword(internetId: String, secretAnswer: String, newPassword: String): Single<PostResetPasswordResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.POST_RESET_PASSWORD.sequence} laravel api endpoint")
    }
}
