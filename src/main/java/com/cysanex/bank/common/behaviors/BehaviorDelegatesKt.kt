package com.cysanex.bank.common.behaviors

import androidx.lifecycle.LifecycleObserver
import kotlin.properties.ReadOnlyProperty

/**
 * Returns an handy `Property Delegate` to raise and use common Behaviors.\
 * The given [callback] is executed once, on first access, to instantiate all the behaviors
 * that have been added
 * @param callback [Behavior Builder][BehaviorBuilder] to build or raise the behaviors by using [BehaviorBuilder.addObservers].
 * See the possible examples
 * @sample BaseFragment
 * @sample BaseActivity
 */
fun behaviorsOf(callback: BehaviorBuilder.() -> Unit): ReadOnlyProperty<BehaviorHost, List<LifecycleObserver>> =
    BehaviorListDelegate(callback)

/**
 * Just a shortcut for [behaviorsOf] with no callback.\
 * Can be used if no behavior is needed.
 * @sample BaseDialog
 */
fun emptyBehaviors(): ReadOnlyProperty<BehaviorHost, List<LifecycleObserver>> = BehaviorListDelegate { }

/**
 * The same delegate as [behaviorsOf], under the name the screens use:
 * `override val behaviors by builder { addObservers(...) }`.
 */
fun builder(callback: BehaviorBuilder.() -> Unit): ReadOnlyProperty<BehaviorHost, List<LifecycleObserver>> =
    BehaviorListDelegate(callback)
