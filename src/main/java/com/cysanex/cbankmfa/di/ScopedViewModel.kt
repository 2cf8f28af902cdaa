package com.cysanex.cbankmfa.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * The view model is resolved from the given scope, and by default the host activity owns it, so
 * every fragment of that activity gets one shared instance.
 */
fun <T : ViewModel> Fragment.scopedSharedViewModel(
    scope: Scope,
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    from: () -> ViewModelStoreOwner = FragmentViewModelStoreOwnerProvider(this),
    parameters: ParametersDefinition? = null
): T {
    return scope.getViewModel(
        ViewModelParameters(clazz, this, qualifier, from, parameters)
    )
}
