@file:JvmName("NavControllerRxKt")

package com.cysanex.bank.common.reactive

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Emits destination change events as NavController navigates. The listener is removed
 * when the stream is disposed.
 */
fun NavController.onChange(): Flowable<NavDestination> {
    // Held outside create so the dispose callback can reach it; stays null, and nothing is
    // removed, if create never ran.
    return Flowable.defer<NavDestination> {
    var listener: NavController.OnDestinationChangedListener? = null
    Flowable.using<NavDestination, NavController>(
            { this },
            { navController ->
                Flowable.create<NavDestination>({ emitter ->
                    val l = NavController.OnDestinationChangedListener { _, navDestination, _ -> emitter.onNext(navDestination) }

                    navController.addOnDestinationChangedListener(l)

                    // Each subscription has its own holder, so disposal removes the listener
                    // that this subscription added.
                    listener = l
                }, BackpressureStrategy.BUFFER)
            },
            { controller -> listener?.let { controller.removeOnDestinationChangedListener(it) } })
    }
}
