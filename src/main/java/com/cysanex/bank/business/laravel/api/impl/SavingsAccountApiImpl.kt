/*
 * Reads savings account data and account transactions. Each method builds a LaravelRequestKey from
 * its endpoint and the account identifiers, and returns a cached response when one of the right
 * type is stored under that key. Otherwise it obtains an access token and hands it to
 * ExecuteSequenceFunction with a service call built from the identifiers plus fixed companion
 * constants. Only the identifiers go into the keys, so the constants never split entries.
 */
package com.cysanex.bank.business.laravel.api.impl

import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto
import com.cysanex.bank.business.dto.GetTransactionsResponseDto
import com.cysanex.bank.business.laravel.CoreLaravelApi
import com.cysanex.bank.business.laravel.ExecuteSequenceFunction
import com.cysanex.bank.business.laravel.LaravelDependencies
import com.cysanex.bank.business.laravel.LaravelRequestKey
import com.cysanex.bank.business.laravel.api.SavingsAccountApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import io.reactivex.Single

class SavingsAccountApiImpl(coreLaravelProperties: LaravelDependencies) : CoreLaravelApi(coreLaravelProperties),
    SavingsAccountApi {

    // region - PRIVATE FUNCTIONS
    // Util function
    private fun createSavingsAccountRequest(accountNumber: Long) = LaravelRequestKey(
        method = ApiEndpoint.GET_SAVINGS_ACCOUNT,
        params = mapOf(CACHE_KEY_ACCOUNT_NUMBER to "$accountNumber")
    )
    // endregion

    // region - IMPLEMENTATION FUNCTIONS
    override fun getSavingsAccount(accountNumber: Long): Single<GetSavingsAccountResponseDto> {
        // The key holds only the account number as a string, for example 42 becomes "42". The
        // fixed application and count arguments below stay out of the key, which causes no clash
        // because they are constants.
        val savingsAccountRequest = createSavingsAccountRequest(accountNumber)

        // Get Savings account observable
        val savingsAccountObservable = laravelApiService.getSavingsAccount(
            accountNumber = accountNumber,
            application = DEFAULT_ACCOUNT_CHARACTERISTICS_MODEL_TYPE_VALUE,
            numberOfTransaction = DEFAULT_ACCOUNT_CHARACTERISTICS_LABEL_NUMBER_VALUE
        )

        // Try to get a cached result
        val cacheResult: Any? = cache.data.get(savingsAccountRequest.toCacheKey())
        // runCatching turns both a missing entry and an entry of another type into null, so either
        // case fetches from the service.
        val savingAccount: GetSavingsAccountResponseDto? = kotlin.runCatching { cacheResult as GetSavingsAccountResponseDto }.getOrNull()

        // If cached data exists return cached data else execute a dedicated sequence to retrieve savings account
        return when (savingAccount) {
            // On a miss, the access token is obtained first, and its result feeds
            // ExecuteSequenceFunction with this key and the prebuilt savings call.
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = savingsAccountRequest,
                    apiCall = savingsAccountObservable
                )
            )

            else -> Single.just(savingAccount)
        }
    }

    /**
     * Each account number and transaction id pair gets its own key. For example, account 42 with
     * id "A" and account 42 with id "B" read and fill separate entries.
     */
    override fun getTransactions(accountNumber: Long, transactionId: String): Single<GetTransactionsResponseDto> {
        // The key carries both identifiers as strings, while the constant application, line count
        // and position values sent below are left out of it.
        val transactionsRequest = createTransactionsRequest(accountNumber, transactionId)

        // Get Transactions observable
        val transactionsObservable =
            laravelApiService.getTransactions(
                accountNumber = accountNumber,
                transactionId = transactionId,
                application = DEFAULT_TRANSACTION_MODEL_TYPE_VALUE,
                numberOfTransaction = DEFAULT_TRANSACTION_NUMBER_OF_LINE_VALUE,
                way = DEFAULT_TRANSACTION_POSITION_VALUE
            )

        // Try to get a cached result
        val cacheResult: Any? = cache.data.get(transactionsRequest.toCacheKey())
        // The same runCatching cast as above, so a null or mistyped entry routes to the network
        // path.
        val transactions: GetTransactionsResponseDto? = kotlin.runCatching { cacheResult as GetTransactionsResponseDto }.getOrNull()

        // If Cached data exists return cached data else execute a dedicated sequence to retrieve transactions
        return when (transactions) {
            null -> getAccessTokenSingle().flatMap(
                ExecuteSequenceFunction(
                    laravelApiImpl = this,
                    requestKey = transactionsRequest,
                    apiCall = transactionsObservable
                )
            )

            else -> Single.just(transactions)
        }
    }
    // endregion

    // region - PRIVATE FUNCTIONS
    private fun createTransactionsRequest(accountNumber: Long, transactionId: String) = LaravelRequestKey(
        method = ApiEndpoint.GET_TRANSACTIONS,
        params = mapOf(
            CACHE_KEY_ACCOUNT_NUMBER to "$accountNumber",
            CACHE_KEY_TRANSACTION_ID to "$transactionId"
        )
    )
    // endregion

    companion object {
        // Fixed arguments sent with the savings account and transaction calls. None of them enters
        // a cache key.
        private const val DEFAULT_ACCOUNT_CHARACTERISTICS_MODEL_TYPE_VALUE = "mBanking"
        private const val DEFAULT_ACCOUNT_CHARACTERISTICS_LABEL_NUMBER_VALUE = 10
        private const val DEFAULT_TRANSACTION_MODEL_TYPE_VALUE = "mBanking"
        private const val DEFAULT_TRANSACTION_NUMBER_OF_LINE_VALUE = 10
        private const val DEFAULT_TRANSACTION_POSITION_VALUE = "APRES"

        // Same string as the credit file class's account-number constant, but the keys also carry
        // different endpoints.
        private const val CACHE_KEY_ACCOUNT_NUMBER = "accountNumber"
        private const val CACHE_KEY_TRANSACTION_ID = "CACHE_KEY_TRANSACTION_ID"
    }
}
