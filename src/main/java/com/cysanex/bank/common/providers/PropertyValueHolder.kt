package com.cysanex.bank.common.providers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a property's value set after construction; reading it before it is set throws
 * IllegalStateException (a null value, once set, is a value).
 */
class PropertyValueHolder<T> : ReadWriteProperty<Any?, T> {

    private var isSet = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(isSet) { "Property ${property.name} is read before it is set." }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        isSet = true
    }
}
