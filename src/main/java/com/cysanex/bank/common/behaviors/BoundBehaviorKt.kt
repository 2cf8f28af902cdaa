/*
 * Returns a delegate whose behavior is created lazily, on first read or attach, and is registered
 * with the given bound observer.
 */
package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleObserver
import kotlin.properties.ReadOnlyProperty

fun <T : LifecycleObserver> boundBehavior(
    behaviorBoundObserver: BehaviorBoundObserver,
    callback: () -> T
): ReadOnlyProperty<Any, T> {
    return BoundBehaviorDelegate(behaviorBoundObserver, callback)
}
