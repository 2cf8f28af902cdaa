/*
 * Extension that makes this binder the binder of a new permission observer for the given fragment
 * and views.
 */
package com.cysanex.bank.common.behaviors.permission

import androidx.fragment.app.Fragment

fun PermissionBinder.createObserver(
    fragment: Fragment,
    vararg views: PermissionAware
): PermissionBehaviorObserver {
    return PermissionBehaviorObserver(fragment, views, this)
}
