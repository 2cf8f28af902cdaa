/*
 * Loads the funds origins for an account and access type in one request, sending a fixed channel
 * value along with them.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.FundsOriginApi
import com.cysanex.bank.business.laravel.models.FundsOriginInputDTO
import com.cysanex.bank.business.models.deposit.FundsOrigin
import com.cysanex.bank.business.models.enums.FundsOriginTypeAccess
import io.reactivex.Single

class FundsOriginRepository(private val origineDesFondsApi: FundsOriginApi) {

    fun getFundsOrigins(accountNumber: String, typeAccess: FundsOriginTypeAccess): Single<List<FundsOrigin>> {
        return origineDesFondsApi.getFundsOrigin(FundsOriginInputDTO("MOB", typeAccess.toString(), accountNumber))
            .map {
                // Entries that FundsOrigin.build turns into null are dropped, and a null origins
                // list yields an empty list rather than an error.
                it.tableOriginesFonds.fundsOrigins?.mapNotNull { origin -> FundsOrigin.build(origin) } ?: emptyList()
            }

    }
}
