/*
 * Loads the signed-in user's payment fractions with a blocking call, through a repository resolved
 * from an application-mode Koin scope. Any failure yields null.
 */
package com.cysanex.bank.paymentfraction.data

import android.content.Context
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.business.repositories.PaymentFractionRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.manager.BaseManager
import org.koin.core.scope.Scope

class PaymentFractionDataSource(context: Context) : BaseManager(context) {
    private val applicationModeScope = ScopeHolder()

    /**
     * The scope is read when the object is constructed, but the repository itself is resolved
     * lazily on first access.
     */
    private val repository: PaymentFractionRepository by getKoinScope().inject()

    fun getKoinScope(): Scope = applicationModeScope.scope

    /**
     * Blocks the caller until the request finishes. It returns null both when the account number
     * is missing and when anything is thrown, so callers cannot tell these cases apart.
     */
    fun loadPaymentFractions(): List<PaymentFraction>? {
        return try {
            val accountNumber = CarrefourBankApplication.instance.getUserData().accountNumber
            accountNumber?.let { repository.getPaymentFractions(it) }
                    ?.blockingGetUnwrap()
        } catch (ignore: Throwable) {
            null
        }
    }
}
