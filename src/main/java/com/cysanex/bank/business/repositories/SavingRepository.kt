/*
 * Serves savings data by calling four APIs (plan versement, tax situation, savings account and
 * passbook) and mapping each response DTO to its model through private companion functions. Each
 * fetch returns an RxJava Single, so the request and mapping run when it is subscribed. The
 * repository holds no state besides the API references. cancelPlanVersement is the one method that
 * returns nothing: it either removes one account's plan or clears the plan cache.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.GetPassbookAccountResponseDto
import com.cysanex.bank.business.dto.GetPlanVersementResponseDto
import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto
import com.cysanex.bank.business.dto.GetTaxSituationResponseDto
import com.cysanex.bank.business.dto.GetTransactionsResponseDto
import com.cysanex.bank.business.laravel.api.PassbookAccountApi
import com.cysanex.bank.business.laravel.api.PlanVersementApi
import com.cysanex.bank.business.laravel.api.SavingsAccountApi
import com.cysanex.bank.business.laravel.api.TaxSituationApi
import com.cysanex.bank.business.laravel.models.GetPassbookAccountInputDto
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto
import com.cysanex.bank.business.models.PutPlanVersementResponseDto
import com.cysanex.bank.business.models.savings.PassbookWithdrawal
import com.cysanex.bank.business.models.savings.PlanVersement
import com.cysanex.bank.business.models.savings.PlanVersementResult
import com.cysanex.bank.business.models.savings.SavingsAccount
import com.cysanex.bank.business.models.savings.TaxSituation
import com.cysanex.bank.business.models.savings.TransactionPage
import io.reactivex.Single

/**
 * The internal constructor limits creation to the same module; the four APIs are the only
 * dependencies.
 */
class SavingRepository internal constructor(
        val planVersementApi: PlanVersementApi,
        val historiqueFiscalApi: TaxSituationApi,
        val dossierEpargneApi: SavingsAccountApi,
        val passbookApi: PassbookAccountApi
) {


    companion object {
        /**
         * Each mapper only forwards to the model's buildFrom and adds no checks of its own.
         */
        private fun toSavingsAccount(responseDto: GetSavingsAccountResponseDto): SavingsAccount {
            return SavingsAccount.buildFrom(responseDto);
        }

        private fun toTransactionPage(responseDto: GetTransactionsResponseDto): TransactionPage {
            return TransactionPage.buildFrom(responseDto);
        }

        private fun toTaxSituation(responseDto: GetTaxSituationResponseDto): TaxSituation {
            return TaxSituation.buildFrom(responseDto);
        }

        private fun toPassbookWithdrawal(responseDto: GetPassbookAccountResponseDto): PassbookWithdrawal {
            return PassbookWithdrawal.buildFrom(responseDto);
        }

        private fun toPlanVersement(responseDto: GetPlanVersementResponseDto): PlanVersement {
            return PlanVersement.buildFrom(responseDto);
        }

        private fun toPlanVersementResult(responseDto: PutPlanVersementResponseDto): PlanVersementResult {
            return PlanVersementResult.buildFrom(responseDto);
        }

    }


    /**
     * A failure from the API or from buildFrom reaches the subscriber as an error of the Single.
     */
    fun getSavingsAccount(savingsAccountId: Long): Single<SavingsAccount> {
        return dossierEpargneApi
                .getSavingsAccount(savingsAccountId)
                .map { toSavingsAccount(it) }
    }

    fun getTransactions(savingsAccountId: Long, transactionId: String): Single<TransactionPage> {
        // Both ids go to the API as given; no paging logic is added here.
        return dossierEpargneApi.getTransactions(savingsAccountId, transactionId).map { toTransactionPage(it) }
    }

    fun getTaxSituation(accountNumber: String): Single<TaxSituation> {
        // Keyed by account number, unlike getSavingsAccount, which uses a numeric id.
        return historiqueFiscalApi.getTaxSituation(accountNumber).map { toTaxSituation(it) }
    }

    fun getPassbookAccount(accountNumber: String, houseHoldNumber: String, componentCode: String): Single<PassbookWithdrawal> {
        // The number of transactions requested is fixed at "10", sent as a string; callers cannot
        // change it.
        val getPassbookAccountInputDto = GetPassbookAccountInputDto(
                accountNumber = accountNumber,
                numberOfTransaction = "10",
                householdNumber = houseHoldNumber,
                componentCode = componentCode
        )
        // The input DTO is built fresh on each call; nothing is cached here.
        return passbookApi.getPassbookAccount(getPassbookAccountInputDto).map { toPassbookWithdrawal(it) }
    }

    fun getPlanVersement(accountNumber: String): Single<PlanVersement> {
        return planVersementApi.getPlanVersement(accountNumber).map { toPlanVersement(it) }
    }

    fun putPlanVersement(planVersementInputDto: PlanVersementInputDto): Single<PlanVersementResult> {
        // The caller builds the full input DTO; the response is mapped to PlanVersementResult.
        return planVersementApi.updatePlanVersement(planVersementInputDto).map { toPlanVersementResult(it) }
    }

    fun cancelPlanVersement(accountNumber: String?) {
        // A non-null account number removes that account's plan; null clears the plan versement
        // cache instead. Whatever either API call returns is not passed back to the caller.
        if (accountNumber != null) {
            planVersementApi.removePlanVersement(accountNumber)
        } else {
            planVersementApi.clearPlanVersementCache()
        }
    }


}
