/*
 * Mixin that builds navigation controller observers. When no option is given, the option defaults
 * to NavigationControllerOption().
 */
package com.cysanex.bank.common.behaviors.navigationcontroller

import androidx.lifecycle.LifecycleOwner

interface NavigationControllerFactory {

    /**
     * This is a member extension, so it can be called only within an implementer's scope. The
     * receiver becomes the owner that the observer watches.
     */
    fun LifecycleOwner.navigation(
        controller: NavigationControllerBehavior,
        options: NavigationControllerOption = NavigationControllerOption()
    ): NavigationControllerBehaviorObserver {
        return NavigationControllerBehaviorObserver(this, controller, options)
    }

    /** The same observer, with the owner passed as an argument. */
    fun createObserver(
        lifecycleOwner: LifecycleOwner,
        controller: NavigationControllerBehavior,
        option: NavigationControllerOption = NavigationControllerOption()
    ): NavigationControllerBehaviorObserver = lifecycleOwner.navigation(controller, option)

}
