/*
 * Declares MFA-scope services, one instance each per open "MFA" scope, discarded when the scope
 * closes.
 */
package com.cysanex.cbankmfa.di

import com.cysanex.cbankmfa.services.DelayedTrueSource
import com.cysanex.cbankmfa.services.EnrollmentPhoneState
import com.cysanex.cbankmfa.store.enrollment.EnrollmentPhoneStore
import org.koin.dsl.module

val servicesModule = module {
    scope(mfaQualifier) {

        scoped<EnrollmentPhoneState> {
            // Gets the store from the same scope, where storeModule declares it.
            EnrollmentPhoneState(get<EnrollmentPhoneStore>())
        }

        scoped<DelayedTrueSource> {
            DelayedTrueSource()
        }
    }
}
