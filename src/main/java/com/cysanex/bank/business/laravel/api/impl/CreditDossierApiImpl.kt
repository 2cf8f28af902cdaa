/*
 * Fetches credit file details for an account, returning a cached response when the shared cache
 * holds one of the expected type under the request key, and otherwise obtaining an access token
 * and passing it to ExecuteSequenceFunction with the prepared call. One helper builds the
 * LaravelRequestKey used both to look up an entry and to clear one. A second clearing method works
 * by endpoint instead of by key.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.CreditFileApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

class CreditDossierApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties),
    CreditFileApi {

    override fun getCreditFileDetail(accountNumber: String): Single<GetDetailDossierCreditResponseDto> {
        val creditFileRequest = createDossierCreditRequest(accountNumber)

        // Get creditFileDetail observable
        val creditFileDetailObservable = laravelApiService.getDetailDossierCredit(accountNumber)

        // Try to get a cached result
        val cacheResult: Any? = cache.data.get(creditFileRequest.toCacheKey())
        // The cast sits inside runCatching, so a missing entry (null cast to a non-null type) or
        // an entry of another type yields null and takes the token-and-call path.
        val detailCreditFile: GetDetailDossierCreditResponseDto? =
            kotlin.runCatching { cacheResult as GetDetailDossierCreditResponseDto }.getOrNull()

        // If cached data exists return cached data else execute a dedicated sequence to retrieve Credit File
        return when (detailCreditFile) {
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = creditFileRequest,
                    apiCall = creditFileDetailObservable
                )
            )

            else -> Single.just(detailCreditFile)
        }
    }


    // region - PRIVATE FUNCTIONS
    private fun createDossierCreditRequest(accountNumber: String) = LaravelRequestKey(
        method = ApiEndpoint.GET_DETAIL_DOSSIER_CREDIT,
        params = mapOf(CACHE_KEY_ACCOUNT_NUMBER to accountNumber)
    )
    // endregion


    // region - IMPLEMENTATION FUNCTIONS
    override fun cancelCreditFile(customerReferenceNumber: String) {
        // Builds the key exactly as getCreditFileDetail does, so the string passed here must equal
        // the account number used there for the two keys to match.
        val sequenceRequestKey = createDossierCreditRequest(customerReferenceNumber)
        clearCacheBySequence(sequenceRequestKey)
    }

    override fun clearCreditFiles() {
        // Clears by endpoint rather than by one key, so entries for every account number are
        // covered.
        clearCacheByMethod(ApiEndpoint.GET_DETAIL_DOSSIER_CREDIT)
    }
    // endregion

    companion object {
        private const val CACHE_KEY_ACCOUNT_NUMBER = "accountNumber"
    }

}
