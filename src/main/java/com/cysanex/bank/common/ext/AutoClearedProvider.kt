package com.cysanex.bank.common.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate which enables the reference of the property to be set only during
 * the view life cycle. When ON_DESTROY occurs, the property is then nullify, allowing
 * Garbage Collector to destroy it when needed.
 */
class AutoClearedProvider<T> : ReadWriteProperty<LifecycleOwner, T>, LifecycleObserver {

    private var value: T? = null

    /**
     * Throws when read before the first assignment or after ON_DESTROY, since the value is then
     * null.
     */
    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T =
        value ?: throw IllegalStateException(
            "Trying to call an auto-cleared value outside of the view lifecycle."
        )

    /**
     * Removing before adding keeps a single observer registration, so repeated assignments never
     * stack duplicate ON_DESTROY callbacks.
     */
    override fun setValue(thisRef: LifecycleOwner, property: KProperty<*>, value: T) {
        thisRef.lifecycle.removeObserver(this)
        this.value = value
        thisRef.lifecycle.addObserver(this)
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        value = null
    }
}
