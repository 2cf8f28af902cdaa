package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property Delegate that raises the [behaviors]\
 * This is a Read-Only property
 * Returns an handy `Property Delegate` to raise and use common Behaviors.\
 * The given [callback] is executed once, on first access, to instantiate all the behaviors
 * that have been added
 * @param callback [Behavior Builder][BehaviorBuilder] to build or raise the behaviors by using [BehaviorBuilder.addObservers].
 * See the possible examples
 * @sample BaseFragment
 * @sample BaseActivity
 * @sample BaseDialog
 * @see BehaviorBuilder
 * @see behaviorsOf
 */
class BehaviorListDelegate(val callback: BehaviorBuilder.() -> Unit) :
    ReadOnlyProperty<BehaviorHost, List<LifecycleObserver>>, BehaviorHost {
    /**
     * The default lazy is synchronized, so the callback runs once and every read returns the same
     * list.
     */
    private val behaviorsLazy = lazy {
        BehaviorBuilder(callback).build()
    }

    override val behaviors: List<LifecycleObserver>
        get() = behaviorsLazy.value

    /**
     * thisRef is ignored, so each delegate instance holds one list.
     */
    override fun getValue(
        thisRef: BehaviorHost,
        property: KProperty<*>
    ): List<LifecycleObserver> {
        return behaviors
    }
}
