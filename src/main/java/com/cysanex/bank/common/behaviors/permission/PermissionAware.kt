package com.cysanex.bank.common.behaviors.permission

import com.tbruyelle.rxpermissions2.RxPermissions

interface PermissionAware {

    /**
     * Forwards to setReactivePermission, so implementations need to supply only that.
     */
    fun bindPermissions(reactivePermission: RxPermissions) {
        setReactivePermission(reactivePermission)
    }

    fun setReactivePermission(reactivePermission: RxPermissions)
}
