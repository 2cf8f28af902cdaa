package com.cysanex.cbankmfa.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.cysanex.bank.common.fragment.BehaviorFragment
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.android.ext.android.getKoin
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

/**
 * Delegate form: the view model is looked up in [scope] on first access, shared through the owner
 * [viewModelStoreOwnerProvider] gives (the host activity by default). When no scope is given, an
 * app screen uses its own getKoinScope() (the application-mode scope its view models' dependencies
 * live in) and a secure-key screen the "MFA" scope.
 */
internal inline fun <reified T : ViewModel> Fragment.scopedSharedViewModel(
    scope: Scope? = null,
    noinline viewModelStoreOwnerProvider: () -> ViewModelStoreOwner = FragmentViewModelStoreOwnerProvider(this),
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy {
    scopedSharedViewModel(scope ?: (this as? BehaviorFragment)?.getKoinScope() ?: getKoin().getScope("MFA"), T::class, qualifier, viewModelStoreOwnerProvider, parameters)
}

/** Delegate form with only the view model store owner given, in the default scope above. */
internal inline fun <reified T : ViewModel> Fragment.scopedSharedViewModel(
    noinline viewModelStoreOwnerProvider: () -> ViewModelStoreOwner
): Lazy<T> = scopedSharedViewModel(null, viewModelStoreOwnerProvider)
