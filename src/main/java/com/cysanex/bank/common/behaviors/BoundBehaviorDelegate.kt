package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property Delegate that raises the [behavior]\
 * This is a Read-Only property
 * @param callback creates the behavior, lazily, on first use
 * @sample BaseFragment
 * @sample BaseActivity
 * @sample BaseDialog
 * @see behaviorsOf
 * @see boundBehavior
 * @see BehaviorBoundObserver
 */
class BoundBehaviorDelegate<T : LifecycleObserver>(
    behaviorBoundObserver: BehaviorBoundObserver,
    callback: () -> T
) : ReadOnlyProperty<Any, T> {

    /**
     * One Lazy serves both attachment and reads, so both see the same instance.
     */
    private val lazyBehavior = lazy(callback)

    init {
        // The same lazy instance is bound, so the returned behavior is the one attached to the lifecycle
        behaviorBoundObserver.addBehavior(lazyBehavior)
    }

    /**
     * Reading this before ON_CREATE creates the behavior early. After ON_DESTROY it still returns
     * the detached instance.
     */
    val behavior: T
        get() = lazyBehavior.value

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return behavior
    }

}
