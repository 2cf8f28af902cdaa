/*
 * Feeds the personal loan simulator through a single loan API. It lists the financed projects,
 * fetches the amount limits for a marital situation and project, and runs a simulation.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.LoanApi
import com.cysanex.bank.business.laravel.models.LoanLimitsInputDto
import com.cysanex.bank.business.models.PostLoanSimulationInputDto
import com.cysanex.bank.business.models.loans.LoanLimits
import com.cysanex.bank.business.models.loans.LoanProjects
import com.cysanex.bank.business.models.loans.LoanSimulation
import io.reactivex.Single

class PersonalLoanRepository(private val simulateurPretPersonnelApi: LoanApi) {


    fun getLoanProjects(): Single<List<LoanProjects>> {
        return simulateurPretPersonnelApi.getLoanProjects().map { LoanProjects.buildFrom(it) }
    }

    /**
     * The third DTO value is always null. A missing response gives a default LoanLimits() instead
     * of null, so callers get an object even when no limits come back.
     */
    fun getLoanLimits(codeSituationMaritale: Int, codeProjetFinance: Int): Single<LoanLimits?> {
        return simulateurPretPersonnelApi.getLoanLimits(
            LoanLimitsInputDto(
                codeSituationMaritale,
                codeProjetFinance,
                null
            )
        ).map { it.response?.let { response -> LoanLimits.buildFrom(response) } ?: LoanLimits() }

    }

    fun simulateLoan(
        zemLoan: Int,
        zeDuration: Int,
        zeTauxPret: Int,
        zeMassAss: Int
    ): Single<LoanSimulation> {
        // All four inputs are integers passed straight through, with a fixed 1 as the last DTO
        // value.
        return simulateurPretPersonnelApi.simulateLoan(
            PostLoanSimulationInputDto(
                zemLoan,
                zeDuration,
                zeTauxPret,
                zeMassAss,
                1
            )
        ).map { LoanSimulation.buildFrom(it) }
    }
}
