/*
 * Wraps the given owner in a BehaviorBoundObserverDelegate, returned as a plain read-only property
 * delegate.
 */
package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty

fun createBoundObserverDelegate(lifecycleOwner: LifecycleOwner): ReadOnlyProperty<Any, BehaviorBoundObserver> {
    return BehaviorBoundObserverDelegate(lifecycleOwner)
}
