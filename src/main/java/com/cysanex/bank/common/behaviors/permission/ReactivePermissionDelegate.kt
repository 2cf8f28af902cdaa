/*
 * Property delegate that keeps a PermissionAware's RxPermissions in a PropertyValueHolder. Writes
 * go straight to the holder, and reads return what the holder has.
 */
package com.cysanex.bank.common.behaviors.permission

import com.cysanex.bank.common.providers.PropertyValueHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ReactivePermissionDelegate : ReadWriteProperty<PermissionAware, RxPermissions> {

    private val holder = PropertyValueHolder<RxPermissions>()
    private var value: RxPermissions by holder

    fun getReactivePermission(): RxPermissions {
        return value
    }

    /**
     * If the read throws IllegalStateException, it is replaced by one asking the caller to call
     * bindPermissions, so a read before binding points at the missing setup. Any other throwable
     * propagates unchanged.
     */
    override fun getValue(thisRef: PermissionAware, property: KProperty<*>): RxPermissions {
        return try {
            getReactivePermission()
        } catch (throwable: Throwable) {
            when (throwable) {
                is IllegalStateException -> throw IllegalStateException("Please verify that method bindPermissions(ReactivePermission) has been called.")
                else -> throw throwable
            }
        }
    }

    /**
     * Reached when bindPermissions assigns reactivePermission on a PermissionAware whose property
     * uses this delegate.
     */
    override fun setValue(thisRef: PermissionAware, property: KProperty<*>, value: RxPermissions) {
        storeReactivePermission(value)
    }

    fun storeReactivePermission(reactivePermission: RxPermissions) {
        this.value = reactivePermission
    }

}
