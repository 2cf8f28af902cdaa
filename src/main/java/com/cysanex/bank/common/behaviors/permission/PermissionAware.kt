package com.cysanex.bank.common.behaviors.permission

import com.tbruyelle.rxpermissions2.RxPermissions

interface PermissionAware {

    /**
     * Forwards to the reactivePermission setter, so implementations need to supply only that.
     */
    fun bindPermissions(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

    var reactivePermission: RxPermissions
}
