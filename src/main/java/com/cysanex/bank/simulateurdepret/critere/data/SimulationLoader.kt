/*
 * Runs one loan simulation for the given project code, amount, monthly installment and duration,
 * blocking on the repository call and mapping the result with SimulationDePretResultDTO.buildFrom.
 * Any exception, including a NumberFormatException from formatting, becomes an empty result DTO
 * with all fields null.
 */
package com.cysanex.bank.simulateurdepret.critere.data

import android.content.Context
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.repositories.PersonalLoanRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.loader.AbstractDataLoader
import org.koin.core.scope.Scope

class SimulationLoader(context: Context, private val projectCode: Int, private val amount: Int,
                       private val monthlyInstallment: Int, private val duration: Int) : AbstractDataLoader<AbstractDTO?>(context) {
    private val scopeHolder: ScopeHolder = ScopeHolder()
    /**
     * Must follow scopeHolder, since the inject call reads its scope during construction.
     */
    private val loanRepository: PersonalLoanRepository by getKoinScope().inject<PersonalLoanRepository>()
    override fun loadInBackground(): AbstractDTO? {
        return runCatching {
            loanRepository.simulateLoan(projectCode, amount, monthlyInstallment, duration)
                .map { SimulationDePretResultDTO.buildFrom(it, context) }
                .blockingGetUnwrap()
        }
                .getOrElse { SimulationDePretResultDTO() }
    }

    fun getKoinScope(): Scope {
        return scopeHolder.scope
    }

}
