/*
 * Implements UserInfoApi for demo mode, but none of its three calls has demo data, so each one
 * throws NotImplementedError naming the matching ApiEndpoint value. The throw happens in the
 * method body, before any Single exists, so a caller gets the error from the call itself and not
 * through the Single's onError.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.business.dto.AuthRequestSCAResponseDto
import com.cysanex.bank.business.dto.GetUserInfoResponseDto
import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.UserInfoApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.AuthRequestSCAInputDto
import com.cysanex.bank.business.laravel.models.SubmitValidationUnitInputDto
import com.google.gson.Gson
import io.reactivex.Single

class AuthDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
    UserInfoApi {
    /**
     * The input is never read. The throw comes first, so no subscriber or scheduler is ever
     * involved.
     */
    override fun submitValidationUnit(submitValidationUnitInputDto: SubmitValidationUnitInputDto):
            Single<SubmitValidationUnitResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.SUBMIT_VALIDATION_UNIT} laravel api endpoint")
    }

    override fun requestScaAuth(authRequestSCADto: AuthRequestSCAInputDto):
            Single<AuthRequestSCAResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.AUTH_REQUEST_SCA} laravel api endpoint")
    }

    override fun getUserInfo(login: String): Single<GetUserInfoResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.GET_USER_INFO} laravel api endpoint")
    }
}
