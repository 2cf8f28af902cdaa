/*
 * Fetches loan limits for a project code and amount from the personal loan repository, blocks for
 * the result and maps it with LoanMapper into a SimulationCriteriaDTO. A null mapping or any
 * failure yields an empty DTO, and failures first go to handleError, so loadLimits never returns
 * null.
 */
package com.cysanex.bank.simulateurdepret.critere.data

import android.content.Context
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.PersonalLoanRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.interfaces.DataProvider
import com.cysanex.bank.common.manager.BaseManager
import org.koin.core.scope.Scope

class LoanLimitsLoader(context: Context) : BaseManager(context), DataProvider {
    private val scopeHolder: ScopeHolder = ScopeHolder()
    /**
     * Declared after scopeHolder because the delegate calls getKoinScope() during construction,
     * when a field declared later would still be null.
     */
    private val loanRepository: PersonalLoanRepository by getKoinScope().inject<PersonalLoanRepository>()

    fun loadLimits(code: Int, amount: Int): AbstractDTO? {
        return runCatching {
            loanRepository.getLoanLimits(code, amount)
                    .map { limits -> LoanMapper.Converters.toLimitsDTO(limits) ?: SimulationCriteriaDTO() }
                    .blockingGetUnwrap()
        }.onFailure {
            handleError(LocalizedException(it), SimulationCriteriaDTO())
        }.getOrDefault(SimulationCriteriaDTO())
    }

    override fun hasData(): Boolean {
        return false
    }

    override fun getData(): AbstractDTO? {
        return null
    }

    fun getKoinScope(): Scope {
        return scopeHolder.scope
    }
}
