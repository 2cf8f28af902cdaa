/*
 * Receiver for the RxPermissions instance that a permission observer creates.
 */
package com.cysanex.bank.common.behaviors.permission

import com.tbruyelle.rxpermissions2.RxPermissions

interface PermissionBinder {

    fun bindReactivePermission(reactivePermission: RxPermissions)

}
