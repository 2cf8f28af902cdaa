/*
 * Declares both stores inside the "MFA" scope, so each open scope holds its own instances and
 * reopening after MfaScopeManager closes it yields new ones.
 */
package com.cysanex.cbankmfa.di

import com.cysanex.cbankmfa.providers.UserPhoneProvider
import com.cysanex.cbankmfa.store.enrollment.EnrollmentPhoneStore
import com.cysanex.cbankmfa.store.transaction.TransactionCounterStore
import org.koin.dsl.module

val storeModule = module {
    scope(mfaQualifier) {

        scoped<EnrollmentPhoneStore> {
            EnrollmentPhoneStore(get<UserPhoneProvider>())
        }
    }

    scope(mfaQualifier) {

        scoped<TransactionCounterStore> {
            TransactionCounterStore()
        }
    }
}
