package com.cysanex.bank.common.di

import com.cysanex.bank.profile.ProfileItemsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds ProfileItemsViewModel with no dependencies. Caller parameters are unused.
 */
object ProfileSettingsViewModelFactory : Function2<Scope, a_2, ProfileItemsViewModel> {
    override fun invoke(scope: Scope, params: a_2): ProfileItemsViewModel {
        return ProfileItemsViewModel()
    }
}
