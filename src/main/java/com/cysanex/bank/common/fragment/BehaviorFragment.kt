/*
 * Base fragment that gives BaseFragment's observer hook an empty behavior list by default and
 * exposes a Koin scope taken from a ScopeHolder created once per fragment instance.
 */
package com.cysanex.bank.common.fragment

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.emptyBehaviors
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import org.koin.core.scope.Scope

abstract class BehaviorFragment : BaseFragment() {

    val scopeHolder = ScopeHolder()

    /**
     * Subclasses override behaviors to add lifecycle observers; getObservers hands back whatever
     * this property holds.
     */
    override val behaviors: List<LifecycleObserver> by emptyBehaviors()

    override fun getObservers(): List<LifecycleObserver> = behaviors

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Open so that a subclass can supply a scope other than the one held by its own scopeHolder.
     */
    open fun getKoinScope(): Scope = scopeHolder.scope

}
