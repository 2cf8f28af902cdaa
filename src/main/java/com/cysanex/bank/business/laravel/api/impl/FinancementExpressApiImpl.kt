/*
 * Posts a credit pass transfer for a FinancementExpressInputDTO to the FINANCEMENT_EXPRESS_PUSH
 * endpoint. It returns a cached response when getCacheOrNull has one for the key, and otherwise
 * obtains an access token and runs the call through ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PostTransferCreditPassResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CreditPassTransferApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.FinancementExpressInputDTO
import io.reactivex.Single

internal class FinancementExpressApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties), CreditPassTransferApi {

    override fun transferCreditPass(financementExpressInputDTO: FinancementExpressInputDTO): Single<PostTransferCreditPassResponseDto> {
        val key = LaravelRequestKey(ApiEndpoint.FINANCEMENT_EXPRESS_PUSH, null)
        // Unlike the enrollment calls, no onErrorResumeNext is attached here, so errors are not
        // converted to CBQLaravelEnrolementApiException in this class.
        val call = laravelApiService.postTransferCreditPass(financementExpressInputDTO)
        val cached = getCacheOrNull<PostTransferCreditPassResponseDto>(key)

        if (cached != null) return Single.just(cached)

        return getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, key, call))
    }
}
