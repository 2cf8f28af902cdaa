/*
 * Factory that returns a new ReactivePermissionDelegate on each call, so every delegated property
 * keeps its own value.
 */
package com.cysanex.bank.common.behaviors.permission

import com.tbruyelle.rxpermissions2.RxPermissions
import kotlin.properties.ReadWriteProperty

object ReactivePermissionDelegates {

    fun createReactivePermissionDelegate(): ReadWriteProperty<PermissionAware, RxPermissions> {
        return ReactivePermissionDelegate()
    }

}
