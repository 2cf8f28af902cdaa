/*
 * Assembles a ProfileViewModel from three positional Koin lookups: a UserRetriever, a
 * BiometricStatusService and a BiometricCryptoService. Definition parameters are ignored, and a
 * missing registration makes Koin throw.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.business.services.BiometricStatusService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.profile.ProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ProfileViewModelDefinition: (Scope, DefinitionParameters) -> ProfileViewModel = { scope, _ ->
    ProfileViewModel(
            scope.get<UserRetriever>(),
            scope.get<BiometricStatusService>(),
            scope.get<BiometricCryptoService>()
    )
}
