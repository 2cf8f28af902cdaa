/*
 * Holds lazily created behaviors and ties them to a lifecycle: on ON_CREATE each one is created
 * and added as an observer, and once the lifecycle is DESTROYED they are removed, the set is
 * emptied and this observer unregisters itself from its owner.
 */
package com.cysanex.bank.common.behaviors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class BehaviorBoundObserver(private val lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {

    /**
     * Because this is a set of Lazy holders, the same holder added twice is kept once.
     */
    private val behaviors = mutableSetOf<Lazy<LifecycleObserver>>()

    fun addBehavior(behavior: Lazy<LifecycleObserver>) {
        behaviors.add(behavior)
    }

    fun attachBehaviors(owner: LifecycleOwner) {
        behaviors.map { it.value }.forEach {
            Timber.e("Add behavior ${it::class.java.simpleName}")
            owner.lifecycle.addObserver(it)
        }
    }

    fun detachBehaviors(owner: LifecycleOwner) {
        behaviors.map { it.value }.forEach {
            Timber.e("Remove behavior ${it::class.java.simpleName}")
            owner.lifecycle.removeObserver(it)
        }
        behaviors.clear()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when {

            event == Lifecycle.Event.ON_CREATE -> {
                attachBehaviors(source)
            }
            // Events that arrive while the state is DESTROYED take this branch; any other event is
            // ignored.
            source.lifecycle.currentState == Lifecycle.State.DESTROYED -> {
                detachBehaviors(source)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }

    }
}
