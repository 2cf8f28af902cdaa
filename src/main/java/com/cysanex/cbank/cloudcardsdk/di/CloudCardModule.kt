/*
 * Declares every CloudCard SDK object inside the CloudCard scope qualifier, so they can be
 * resolved only through a scope opened with it. The enrollment object is built last in the chain,
 * from the registration, authentication and registration state resolved from the same scope.
 * Scoped entries are created once per scope instance and shared after that, while the registration
 * state is built anew on each request.
 */
package com.cysanex.cbank.cloudcardsdk.di

import android.content.Context
import com.cysanex.cbank.cloudcardsdk.CloudCardEnrollment
import com.cysanex.cbank.cloudcardsdk.authentication.CloudCardAuthentication
import com.cysanex.cbank.cloudcardsdk.persistence.KeyringUserRepository
import com.cysanex.cbank.cloudcardsdk.persistence.preference.KeyringPreferences
import com.cysanex.cbank.cloudcardsdk.registration.CloudCardRegistration
import com.cysanex.cbank.cloudcardsdk.registration.RegistrationState
import morpho.ccmid.android.sdk.network.NetworkEngine
import morpho.ccmid.android.sdk.service.CcmidTerminalService
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import com.cysanex.cbank.cloudcardsdk.di.CloudCardQualifier.cloudCardQualifier
import org.koin.dsl.module

// All CloudCard definitions live inside the CloudCard scope.
val cloudCardModule = module {
    scope(
        cloudCardQualifier
    ) {
        scoped {
            val context: Context = androidContext()
            // No definition for this name exists here, so resolution fails unless another loaded
            // module provides a String named CC_HOST_URL.
            val baseUrl: String = get(qualifier = named("CC_HOST_URL"))
            val registration: CloudCardRegistration = get()
            val authentication: CloudCardAuthentication = get()
            val registrationState: RegistrationState = get()
            CloudCardEnrollment(context, baseUrl, registration, authentication, registrationState)
        }
        scoped {
            // The lazy wrapper defers resolving the service until first use, so building this
            // object does not create it.
            CloudCardAuthentication(ccmService = lazy { get() })
        }
        scoped {
            CloudCardRegistration(ccmService = lazy { get() }, firebaseMonitoring = get())
        }
        scoped {
            KeyringUserRepository(get())
        }
        scoped(qualifier = named("CC_SHARED_PREFERENCES")) {
            androidContext().getSharedPreferences("CC_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        }
        scoped {
            KeyringPreferences(get(qualifier = named("CC_SHARED_PREFERENCES")), get())
        }
        // A factory rather than scoped, so each get() returns a new RegistrationState.
        factory {
            RegistrationState(get())
        }
        scoped {
            NetworkEngine.getInstance(androidApplication())
        }
        scoped {
            CcmidTerminalService.getInstance(androidApplication())
        }
    }
}
