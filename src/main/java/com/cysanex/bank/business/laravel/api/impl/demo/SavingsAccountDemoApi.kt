/*
 * Serves savings account data in demo mode by mapping a fixed set of account numbers to raw
 * resources. getSavingsAccount picks one of six stored replies by exact account number and throws
 * NotImplementedError for any other number. getTransactions has no demo data at all and always
 * throws.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto
import com.cysanex.bank.business.dto.GetTransactionsResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.SavingsAccountApi
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.google.gson.Gson
import io.reactivex.Single

class SavingsAccountDemoApi(context: Context, mapper: Gson) :
        LaravelResourceLoader(context, mapper),
        SavingsAccountApi {

    override fun getSavingsAccount(accountNumber: Long): Single<GetSavingsAccountResponseDto> {
        // Matching is on the whole Long value, so the number must equal one of the listed
        // literals. For example, 63323585018L selects the second resource, while 63323585001L
        // falls to else. The throw in else happens at call time, not inside a Single.
        return when(accountNumber){
            63323585000L -> loadJsonResource(R.raw.demo_get_savings_account_cer, GetSavingsAccountResponseDto::class.java)
            63323585018L -> loadJsonResource(R.raw.demo_get_savings_account_elc, GetSavingsAccountResponseDto::class.java)
            63323582007L -> loadJsonResource(R.raw.demo_get_savings_account_csl, GetSavingsAccountResponseDto::class.java)
            63323586107L -> loadJsonResource(R.raw.demo_get_savings_account_cho, GetSavingsAccountResponseDto::class.java)
            63323586108L -> loadJsonResource(R.raw.demo_get_savings_account_cav, GetSavingsAccountResponseDto::class.java)
            63323586109L -> loadJsonResource(R.raw.demo_get_savings_account_dsk, GetSavingsAccountResponseDto::class.java)

            else -> throw NotImplementedError("No demo data for ${ApiEndpoint.GET_SAVINGS_ACCOUNT} laravel api endpoint" +
                    " with account number $accountNumber")
        }
    }

    override fun getTransactions(accountNumber: Long, transactionId: String): Single<GetTransactionsResponseDto> {
        throw NotImplementedError("No demo data for ${ApiEndpoint.GET_TRANSACTIONS} Laravel api endpoint")
    }

}
