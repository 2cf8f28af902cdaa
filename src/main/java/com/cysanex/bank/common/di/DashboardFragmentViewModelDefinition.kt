/*
 * Builds a ScaTransactionsViewModel from the Android context held by Koin and a
 * CloudCardDataSource, which is passed as the named repository argument.
 */
package com.cysanex.bank.common.di

import org.koin.android.ext.koin.androidContext
import com.cysanex.bank.dashboard.fragment.ScaTransactionsViewModel
import com.cysanex.bank.mfa.cbank.CloudCardDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The androidContext() lookup only succeeds if a context was supplied when Koin was started.
 */
val DashboardFragmentViewModelDefinition: (Scope, DefinitionParameters) -> ScaTransactionsViewModel = { scope, _ ->
    ScaTransactionsViewModel(
            // Android context registered in the Koin scope
            scope.androidContext(),
            repository = scope.get<CloudCardDataSource>()
    )
}
