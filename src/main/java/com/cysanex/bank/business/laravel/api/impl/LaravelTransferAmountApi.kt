/*
 * Starts amount transfers on credit or on cash for an account, each through its own endpoint. Both
 * methods pass the same four arguments straight to the service call. They look up a cached
 * response under an endpoint-only request key first. On a miss, they chain the call after the
 * access token through ExecuteSequenceFunction.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.PostTransferAmountOnCashResponseDto
import com.cysanex.bank.business.dto.PostTransferAmountOnCreditResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.TransferAmountApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

internal class LaravelTransferAmountApi(coreLaravelProperties: LaravelDependencies):
    CoreLaravelApi(coreLaravelProperties), TransferAmountApi {

    override fun transferAmountOnCredit(
        accountNumber: String,
        amount: String,
        phoneNumberIntoSafeamount: Int,
        nameseq: Int
    ): Single<PostTransferAmountOnCreditResponseDto> {
        // All four arguments go to apiCall only; the request key holds the endpoint with null
        // parameters.
        val request = LaravelRequestKey(ApiEndpoint.POST_TRANSFER_AMOUNT_ON_CREDIT, null)
        val apiCall = laravelApiService.postTransferAmountOnCredit(accountNumber, amount, phoneNumberIntoSafeamount,
            nameseq)

        val cacheKey = request.toCacheKey()
        // A missing entry, or one of another type, makes the cast throw, and runCatching turns
        // that into null.
        val cachedValue = kotlin.runCatching {
            cache[cacheKey] as PostTransferAmountOnCreditResponseDto
        }.getOrNull()

        // A hit is returned as is, without fetching a token or calling the server.
        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }

    override fun transferAmountOnCash(
        accountNumber: String,
        amount: String,
        phoneNumberIntoSafeamount: Int,
        nameseq: Int
    ): Single<PostTransferAmountOnCashResponseDto> {
        val request = LaravelRequestKey(ApiEndpoint.POST_TRANSFER_AMOUNT_ON_CASH, null)
        val apiCall = laravelApiService.postTransferAmountOnCash(accountNumber, amount, phoneNumberIntoSafeamount,
            nameseq)

        val cacheKey = request.toCacheKey()
        // The cast targets the cash response type, so only a PostTransferAmountOnCashResponseDto
        // stored under this key counts as a hit.
        val cachedValue = kotlin.runCatching {
            cache[cacheKey] as PostTransferAmountOnCashResponseDto
        }.getOrNull()

        // On a miss, the transfer call waits for the token Single and is skipped if that Single
        // fails.
        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }
}
