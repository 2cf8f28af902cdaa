/*
 * Lifecycle observer that posts parameters to the controller each time its owner starts. The
 * parameters hold a weak reference to that owner and the given option.
 */
package com.cysanex.bank.common.behaviors.navigationcontroller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.common.providers.PropertyValueHolder
import java.lang.ref.WeakReference

class NavigationControllerBehaviorObserver(
    lifecycleOwner: LifecycleOwner,
    private val controller: NavigationControllerBehavior,
    private val option: NavigationControllerOption
) : LifecycleObserver {

    /**
     * The owner is stored through a PropertyValueHolder delegate. The init block fills it from the
     * constructor argument, so it is set before any lifecycle event fires.
     */
    private val lifecycleOwnerHolder = PropertyValueHolder<LifecycleOwner>()
    var lifecycleOwner: LifecycleOwner by lifecycleOwnerHolder

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun bindNavigationController() {
        controller.postParameters(
            NavigationControllerParameters(
                WeakReference(lifecycleOwner),
                option = option
            )
        )
    }

}
