/*
 * Registers the activity's behavior observers on its lifecycle in onCreate and removes them in
 * onDestroy. It also exposes a Koin scope held by its own ScopeHolder.
 */
package com.cysanex.bank.common.activity

import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.common.behaviors.BehaviorHost
import com.cysanex.bank.common.behaviors.emptyBehaviors
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import org.koin.core.scope.Scope

abstract class BehaviorActivity : BaseActivity(), BehaviorHost {
    protected val scopeProvider: ScopeHolder = ScopeHolder()
    private val behaviorsDelegate = emptyBehaviors()
    public override val behaviors: List<LifecycleObserver> by behaviorsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addObservers(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers are removed only after the superclass has run its own destroy handling.
        removeObservers(lifecycle)
    }

    override fun isTabletDashboard() = false

    /**
     * Open, so subclasses can return a scope other than the one in scopeProvider.
     */
    open fun getKoinScope(): Scope {
        return scopeProvider.scope
    }
}
