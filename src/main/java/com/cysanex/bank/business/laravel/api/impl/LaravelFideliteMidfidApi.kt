/*
 * Reads Midfid data for a fidelity card number: transactions, accumulated totals and statement
 * operations. Each getter first looks up the shared cache by its request key and returns a stored
 * value directly. Only on a miss does it wait for the access token and run the prepared service
 * call through ExecuteSequenceFunction. Transactions and accumulated totals put the card number
 * into their request parameters. clearMidfidCache drops the entries for those two endpoints.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetFideliteMidfidAccumulatedResponseDto
import com.cysanex.bank.business.dto.GetFideliteMidfidTransactionResponseDto
import com.cysanex.bank.business.dto.MidFidReleveOperationDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.MidfidApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single
import java.util.ArrayList

internal class LaravelFideliteMidfidApi(coreLaravelProperties: LaravelDependencies):
    CoreLaravelApi(coreLaravelProperties), MidfidApi {

    companion object {}

    //region Midfid
    override fun getMidfidTransactions(fidelityCardNumber: String): Single<GetFideliteMidfidTransactionResponseDto> {
        // The card number goes into the key parameters, so two cards give two distinct requests
        // under the same endpoint.
        val request = LaravelRequestKey(
            ApiEndpoint.POST_GET_FIDELITE_MIDFID_TRANSACTION,
            mapOf(
                "FIDELITY_CARD_NUMBER_CACHE_KEY" to fidelityCardNumber
            )
        )
        // The call is prepared before the cache check but is only handed on when no cached value
        // is found.
        val apiCall=laravelApiService.getFideliteMidfidTransaction(fidelityCardNumber)

        val cacheKey = request.toCacheKey()
        val cachedValue= kotlin.runCatching {
            cache[cacheKey] as GetFideliteMidfidTransactionResponseDto
        }.getOrNull()

        // flatMap means the request runs only after the token Single succeeds; a token error
        // passes straight to the caller without invoking ExecuteSequenceFunction.
        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }

    override fun getMidfidAccumulated(fidelityCardNumber: String): Single<GetFideliteMidfidAccumulatedResponseDto> {
        val request = LaravelRequestKey(
            ApiEndpoint.POST_GET_FIDELITE_MIDFID_ACCUMULATED,
            mapOf(
                "FIDELITY_CARD_NUMBER_CACHE_KEY" to fidelityCardNumber
            )
        )
        val apiCall = laravelApiService.getFideliteMidfidAccumulated(fidelityCardNumber)

        val cacheKey = request.toCacheKey()
        val cachedValue= kotlin.runCatching {
            cache[cacheKey] as GetFideliteMidfidAccumulatedResponseDto
        }.getOrNull()

        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(this, request, apiCall))
    }

    override fun getMidfidStatementOperations(fidelityCardNumber: String, search: String): Single<ArrayList<MidFidReleveOperationDto>> {
        // Unlike the other two getters, this request carries no parameters, so neither the card
        // number nor search is part of it.
        val request = LaravelRequestKey(
            ApiEndpoint.POST_GET_FIDELITE_MIDFID_RELEVE, null)
        // The card number and search reach the server only through this call, together with the
        // two fixed strings.
        val apiCall = laravelApiService.getFideliteMidFidReleve(fidelityCardNumber, "statement", "Liste", search)

        val cacheKey = request.toCacheKey()
        val cachedValue= kotlin.runCatching {
            // Generics are erased at runtime, so this cast only checks that the entry is an
            // ArrayList; the element types are not verified here.
            cache[cacheKey] as ArrayList<MidFidReleveOperationDto>
        }.getOrNull()

        return if (cachedValue != null)
            Single.just(cachedValue)
        else
            getAccessTokenSingle().flatMap(ExecuteSequenceFunction(
                this, request, apiCall)
            )
    }

    //endregion

    override fun clearMidfidCache() {
        // Each call clears by endpoint, so entries for every card number under these two endpoints
        // go at once.
        clearCacheByMethod(ApiEndpoint.POST_GET_FIDELITE_MIDFID_ACCUMULATED)
        clearCacheByMethod(ApiEndpoint.POST_GET_FIDELITE_MIDFID_TRANSACTION)
    }
}
