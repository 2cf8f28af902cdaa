/*
 * Wraps five remote APIs for a credit pass account behind RxJava Singles and turns each raw
 * response into a domain model through its buildFrom factory. The credit file API is the shared
 * piece. The detail reads go through it. Refresh, account switching, cash and credit transfers and
 * monthly payment changes each call one of its clearing or cancelling methods. For the calls that
 * change something, clearing runs inside map, so it only happens once the request succeeds and
 * never on error. The class holds no state beyond the injected APIs.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.laravel.api.CreditFileApi
import com.cysanex.bank.business.laravel.api.CreditPassApi
import com.cysanex.bank.business.laravel.api.CreditPassTransferApi
import com.cysanex.bank.business.laravel.api.MonthlyPaymentApi
import com.cysanex.bank.business.laravel.api.TransferAmountApi
import com.cysanex.bank.business.laravel.models.FinancementExpressInputDTO
import com.cysanex.bank.business.models.MonthlyPayment
import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.business.models.creditpass.CreditPassMonthlyPayment
import com.cysanex.bank.business.models.creditpass.CreditPassTransfer
import com.cysanex.bank.business.models.creditpass.CreditPassTransferResult
import io.reactivex.Single

class CreditPassRepository(
    private val detaiDossierCreditApi: CreditFileApi,
    private val financementExpressApi: CreditPassTransferApi,
    private val cartePassApi: CreditPassApi,
    private val transfertAchatApi: TransferAmountApi,
    private val changementMensualiteApi: MonthlyPaymentApi
) {
    fun refresh() {
        detaiDossierCreditApi.clearCreditFiles()
    }

    /**
     * With an account number, only that account's credit pass and credit file are dropped. With
     * the default null, the whole credit pass session and all credit files are cleared.
     */
    fun selectAccount(accountNumber: String? = null) {
        if (accountNumber != null) {
            cartePassApi.removeCreditPass(accountNumber)
            detaiDossierCreditApi.cancelCreditFile(accountNumber)
        } else {
            cartePassApi.clearSession()
            detaiDossierCreditApi.clearCreditFiles()
        }
    }

    fun getCreditPass(accountNumber: String): Single<CreditPass> {
        return cartePassApi.getCreditPass(accountNumber).map { CreditPass.buildFrom(it) }
    }

    /**
     * Reads the same credit file detail as getCreditPassTransfer and differs only in the model
     * built from it.
     */
    fun getCreditPassMonthlyPayment(accountNumber: String): Single<CreditPassMonthlyPayment> {
        return detaiDossierCreditApi.getCreditFileDetail(accountNumber).map {
            CreditPassMonthlyPayment.buildFrom(it)
        }
    }

    // Splits the amount at the dot into its integer and fractional parts, 0 when missing or not a number
    fun parseAmount(amount: String): Pair<Int, Int> {
        // Example: "12.5" gives (12, 50) and "12.05" gives (12, 5), because the fraction is padded
        // to cents. "12,50" gives (0, 0) because there is no dot to split on.
        val parts = amount.split(".")
        return Pair(parts.getOrNull(0)?.toIntOrNull() ?: 0, parts.getOrNull(1)?.padEnd(2, '0')?.toIntOrNull() ?: 0)
    }

    fun getCreditPassTransfer(accountNumber: String): Single<CreditPassTransfer> {
        return detaiDossierCreditApi.getCreditFileDetail(accountNumber).map {
            CreditPassTransfer.buildFrom(it)
        }
    }

    /**
     * The raw amount string is sent together with its split parts, so "12.5" goes out as "12.5",
     * 12 and 50. The Single emits true on any success, and a failed request surfaces as an error,
     * never as false.
     */
    fun postCashTransfer(accountNumber: String, amount: String): Single<Boolean> {
        val (am, cent) = parseAmount(amount)
        return transfertAchatApi
            .transferAmountOnCash(accountNumber, amount, am, cent)
            .map {
                detaiDossierCreditApi.clearCreditFiles()
                true
            }
    }

    /**
     * Same flow as postCashTransfer but on the credit side, and clearing the credit files also
     * waits for a successful response.
     */
    fun postCreditTransfer(accountNumber: String, amount: String): Single<Boolean> {
        val (am, cent) = parseAmount(amount)
        return transfertAchatApi
            .transferAmountOnCredit(accountNumber, amount, am, cent)
            .map {
                detaiDossierCreditApi.clearCreditFiles()
                true
            }
    }

    fun postCreditPassTransfer(
        accountNumber: String,
        selectedCredAmount: String
    ): Single<CreditPassTransferResult> {
        // The last two DTO values are fixed strings sent with every request whatever the account,
        // and no credit files are cleared afterwards.
        return financementExpressApi.transferCreditPass(
            FinancementExpressInputDTO(
                accountNumber,
                selectedCredAmount,
                "264",
                "1988450"
            )
        ).map {
            CreditPassTransferResult.buildFrom(it)
        }
    }

    fun changeMonthlyPayment(accountNumber: String, selectedCredAmount: String): Single<MonthlyPayment> {
        // The first map clears the credit files and passes the response through unchanged, so
        // clearing happens before MonthlyPayment.buildFrom runs. If building fails, the files are
        // already cleared.
        return changementMensualiteApi.getMonthlyPayment(accountNumber, selectedCredAmount)
            .map {
                detaiDossierCreditApi.clearCreditFiles()
                it
            }
            .map { MonthlyPayment.buildFrom(it) }
    }

}
