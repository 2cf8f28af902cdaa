/*
 * Creates one BehaviorBoundObserver per delegate, registers it on the owner's lifecycle at
 * construction, and returns that same observer on every property read.
 */
package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

 class BehaviorBoundObserverDelegate(lifecycleOwner: LifecycleOwner) :
    ReadOnlyProperty<Any, BehaviorBoundObserver> {
    private val observer = BehaviorBoundObserver(lifecycleOwner)

    init {
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): BehaviorBoundObserver {
        return observer
    }
}
