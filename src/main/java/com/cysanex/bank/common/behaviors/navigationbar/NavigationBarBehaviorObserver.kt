/*
 * Lifecycle observer that keeps a step progress view model in step with a navigation bar behavior.
 * On start it resets the behavior and passes it to moveTo; on stop it calls restart, but only
 * while the behavior reports shown.
 */
package com.cysanex.bank.common.behaviors.navigationbar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.common.viewmodels.navigationbar.StepProgressViewModel

class NavigationBarBehaviorObserver(
    private val navigationBarViewModel: StepProgressViewModel,
    private val behavior: NavigationBarBehavior
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun destroyNavigationBar() {
        if (behavior.isShown()) {
            navigationBarViewModel.restart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun updateNavigationBar() {
        // The reset comes first so that moveTo gets the default visibility, not the one left over
        // from before the stop.
        behavior.resetToDefault()
        navigationBarViewModel.moveTo(behavior)
    }

}
