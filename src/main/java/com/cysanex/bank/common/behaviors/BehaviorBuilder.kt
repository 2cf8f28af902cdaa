package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleObserver

/**
 * Builder class to help correctly instantiate observables.\
 * Not meant to be manually used as this is managed by the [behaviorsOf]
 * @sample Behaviors
 * @sample ActivityBehaviors
 * @sample ModelBehaviors
 * @sample DialogBehaviors
 * @see behaviorsOf
 */
class BehaviorBuilder(
    private val callback: BehaviorBuilder.() -> Unit
) {

    private val observers = mutableListOf<LifecycleObserver>()

    /**
     * Each call runs the callback again on the same list. The copy keeps a later build from
     * changing a returned list.
     */
    fun build(): List<LifecycleObserver> {
        callback.invoke(this)
        return observers.toList()
    }

    fun addObservers(
        /**
         * Behaviors to be observed, replacing any previously added ones\
         * A behavior may be raised manually\
         *  - `e.g. addObservers(MyBehavior())`
         */
        vararg behaviorObserver: LifecycleObserver
    ): BehaviorBuilder {
        // Only the last call counts. For example, addObservers(a) then addObservers(b) builds [b].
        observers.clear()
        observers.addAll(behaviorObserver)
        return this
    }

}
