/*
 * Declares a Koin module that tells the container how to build each screen's ViewModel, pulling
 * services, validators, state holders and stores out of the same container with get(). None of
 * these dependencies are defined here, so this module only works when loaded with the modules that
 * provide them, and a missing one fails only when its ViewModel is first requested. Two
 * definitions read runtime values that the caller passes through parametersOf, and the others take
 * none.
 */
package com.cysanex.cbankmfa.di

import com.cysanex.cbankmfa.providers.EnrollmentSecureKeyValidatorProvider
import com.cysanex.cbankmfa.providers.SecureKeyValidator
import com.cysanex.cbankmfa.services.AuthenticationService
import com.cysanex.cbankmfa.services.DelayedTrueSource
import com.cysanex.cbankmfa.services.EnrollmentPhoneState
import com.cysanex.cbankmfa.services.SecureKeyService
import com.cysanex.cbankmfa.services.TransactionListService
import com.cysanex.cbankmfa.services.TransactionService
import com.cysanex.cbankmfa.store.transaction.TransactionCounterStore
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.enrollment.confirmed.EnrollmentConfirmedViewModel
import com.cysanex.cbankmfa.ui.enrollment.navigation.EnrollmentNavigationViewModel
import com.cysanex.cbankmfa.ui.enrollment.phone.EnrollmentPhoneViewModel
import com.cysanex.cbankmfa.ui.enrollment.securekey.confirm.EnrollmentConfirmSecureKeyViewModel
import com.cysanex.cbankmfa.ui.enrollment.securekey.create.SecureKeyCreateViewModel
import com.cysanex.cbankmfa.ui.enrollment.sms.EnrollmentSmsViewModel
import com.cysanex.cbankmfa.ui.enrollment.sms.SmsEnrollmentViewModel
import com.cysanex.cbankmfa.ui.securekey.forgotten.transaction.NavigationViewModel
import com.cysanex.cbankmfa.ui.transactions.pending.detail.PendingTransactionDetailViewModel
import com.cysanex.cbankmfa.ui.transactions.pending.navigation.PendingNavigationBehavior
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        // EnrollmentPhoneState comes from the container, so whether screens share one instance
        // depends on how it is declared there.
        val enrollmentRegistrationState = get<EnrollmentPhoneState>()
        val authenticationService = get<AuthenticationService>()
        EnrollmentPhoneViewModel(enrollmentRegistrationState, authenticationService)
    }

    viewModel {
        val authenticationService = get<AuthenticationService>()
        EnrollmentSmsViewModel(authenticationService)
    }

    viewModel {
        val codeService = get<SecureKeyService>()
        SmsEnrollmentViewModel(codeService)
    }

    viewModel {
        EnrollmentNavigationViewModel()
    }

    viewModel {
        // The provider type is passed as the create screen's validator, while the confirm screen
        // below gets a SecureKeyValidator instead.
        val secureKeyValidatorProvider = get<EnrollmentSecureKeyValidatorProvider>()
        SecureKeyCreateViewModel(
            enrollmentSecureKeyValidator = secureKeyValidatorProvider
        )
    }

    viewModel {
        val authenticationService = get<AuthenticationService>()
        val secureKeyValidator = get<SecureKeyValidator>()
        EnrollmentConfirmSecureKeyViewModel(
            enrollmentService = authenticationService,
            enrollmentSecureKeyConfirmValidatorProvider = secureKeyValidator
        )
    }

    viewModel {
        // The DelayedTrueSource is bound to the authenticationService parameter by name, so
        // reordering constructor parameters does not change what it receives.
        val enrollmentTimer = get<DelayedTrueSource>()
        EnrollmentConfirmedViewModel(authenticationService = enrollmentTimer)
    }

    // Koin hands over parametersOf values by position: the first is the pending transaction id,
    // the second the transaction mode. Both are Strings, so swapped arguments still compile.
    // Callers that pass no values (the ceiling increase, the PIN fragment) get nulls.
    viewModel { params ->
        val code = params.values.getOrNull(0) as String?
        val transactionMode = params.values.getOrNull(1) as String?
        val service = get<TransactionService>()
        // The first parameter value goes to secureHeader and the second to transactionIdentifier,
        // so the constructor names do not match the local names.
        val storage = get<TransactionCounterStore>()

        CodePinViewModel(
            secureHeader = code,
            transactionIdentifier = transactionMode,
            authenticationService = service,
            store = storage
        )
    }

    viewModel { AuthentFactorPinViewModel() }

    // Unlike the PIN definition, this one destructures its parameter, so callers must pass the
    // transaction identifier as the first parametersOf value and it must be a String.
    viewModel { (transactionIdentifier: String) ->
        val transactionListService = get<TransactionListService>()

        PendingTransactionDetailViewModel(transactionIdentifier, transactionListService)
    }

    // This ViewModel and the next one take no dependencies or parameters.
    viewModel { PendingNavigationBehavior() }

    viewModel { NavigationViewModel() }
}
