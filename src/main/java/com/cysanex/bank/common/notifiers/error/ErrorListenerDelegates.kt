/*
 * Lets a fragment declare its error listener with by errorListener() or
 * ErrorListenerFactory.create(); both build the same delegate, which makes a FragmentErrorListener
 * on first read.
 */
package com.cysanex.bank.common.notifiers.error

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's [ErrorListener], created on first use and kept for the fragment's life.
 */
fun errorListenerDelegate(): ReadOnlyProperty<Fragment, ErrorListener> =
    object : ReadOnlyProperty<Fragment, ErrorListener> {
        // One cached listener per delegate, built for the first fragment that reads it.
        private var listener: ErrorListener? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): ErrorListener =
            listener ?: FragmentErrorListener(thisRef).also { listener = it }
    }

fun errorListener(): ReadOnlyProperty<Fragment, ErrorListener> = errorListenerDelegate()

object ErrorListenerFactory {
    fun create(): ReadOnlyProperty<Fragment, ErrorListener> = errorListenerDelegate()
}
