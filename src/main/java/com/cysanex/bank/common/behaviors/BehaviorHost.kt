package com.cysanex.bank.common.behaviors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Being part of this enables the use of [addObservers] and [removeObservers] functions\
 *[LifecycleOwner] must be a [BehaviorHost] to enable the behavior usage.
 * @sample BaseFragment
 * @sample BaseActivity
 * @see behaviorsOf
 * @see emptyBehaviors
 * @sample BaseDialog
 */
interface BehaviorHost {
    /**
     * Holds the class behaviors to be observed and managed
     */
    val behaviors: List<LifecycleObserver>

    /**
     * The observers added and removed below; the behaviors unless a host hands over another list.
     */
    fun getObservers(): List<LifecycleObserver> = behaviors

    /**
     * For BehaviorListDelegate the list is built once, so removing acts on the same instances that
     * were added.
     */
    fun removeObservers(receiver: Lifecycle) {
        getObservers().forEach {
            receiver.removeObserver(it)
        }
    }


    /**
     * Observers are added in list order. An empty list adds nothing.
     */
    fun addObservers(receiver: Lifecycle) {
        getObservers().forEach {
            receiver.addObserver(it)
        }
    }
}
