/*
 * Fetches the latest operations of one credit pass account in the background and wraps them in a
 * LastOpsDTO. The repository comes from a Koin scope owned by a ScopeHolder and is resolved on
 * first use. The blocking call and the mapping run inside runCatching, so the loader returns null
 * instead of throwing.
 */
package com.cysanex.bank.dashboard.data

import android.content.Context
import com.cysanex.bank.business.models.creditpass.CreditPassOperation
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.loader.AbstractDataLoader
import com.cysanex.bank.hub.common.dto.LastOpsDTO
import org.koin.core.scope.Scope

class CreditPassOperationsLoader(
    context: Context,
    private val accountNumber: String
) : AbstractDataLoader<AbstractDTO>(context) {

    private val scopeHolder: ScopeHolder = ScopeHolder()
    private val koinScope: Scope
        get() = scopeHolder.scope

    /**
     * Injected lazily, so koinScope is only read when loadInBackground first uses the repository.
     */
    private val creditPassRepository: CreditPassRepository by koinScope.inject()

    override fun loadInBackground(): LastOpsDTO? {
        // Any exception from the fetch or the mapping is dropped here, and getOrNull turns it into
        // a null result.
        return runCatching {
            val response = creditPassRepository.getCreditPass(accountNumber).blockingGetUnwrap()
            val lastOperations = response.latestOperations.map(CreditPassOperation::toLastOpDTO)
            LastOpsDTO().apply {
                this.lastOperations = ArrayList(lastOperations)
            }
        }.getOrNull()
    }

}
