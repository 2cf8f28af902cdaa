/*
 * When the fragment is created, builds one RxPermissions for it. It hands that same instance to
 * every PermissionAware view, then to the binder if one was given.
 */
package com.cysanex.bank.common.behaviors.permission

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tbruyelle.rxpermissions2.RxPermissions

class PermissionBehaviorObserver(
    private val fragment: Fragment,
    private val viewPermission: Array<out PermissionAware>,
    private val behavior: PermissionBinder?
) : LifecycleObserver {

    private lateinit var reactivePermission: RxPermissions

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPermissions() {
        reactivePermission = RxPermissions(fragment)

        // If no views were passed, the array is empty and only the binder, when present, gets
        // bound.
        viewPermission.forEach { permission ->
            permission.bindPermissions(reactivePermission)
        }

        behavior?.bindReactivePermission(reactivePermission)
    }

}
