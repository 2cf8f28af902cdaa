/*
 * Replaces RxJava's computation and io schedulers and RxAndroid's main-thread scheduler with the
 * trampoline, so scheduled work runs on the calling thread. Tests must call install before
 * building view models and reset afterwards.
 */
package com.cysanex.bank.mfa

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/** Runs the view models' computation and main-thread hops on the calling thread. */
object RxTrampoline {
    fun install() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The init handler covers the main-thread scheduler's first creation; the other handler
        // covers each later lookup.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    fun reset() {
        // Clears every handler set above, restoring the default schedulers.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
