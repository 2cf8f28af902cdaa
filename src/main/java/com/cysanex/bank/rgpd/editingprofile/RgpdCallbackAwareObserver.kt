/*
 * The observer, on the fragment's ON_CREATE, casts the host activity to RouterCallbackHost and
 * passes it to an RgpdCallbackBehavior as T. If the activity is missing or is not a
 * RouterCallbackHost, it throws IllegalStateException naming className. The cast to T is
 * unchecked, so a wrong T fails only where the behavior uses the callback.
 */
package com.cysanex.bank.rgpd.editingprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.common.behaviors.router.RouterCallbackHost

/**
 * Must be a LifecycleObserver in order to be notified about the different Lifecycle events
 */
internal class RgpdCallbackAwareObserver<T>(private val fragment: Fragment,
                                            private val rgpdCallbackBehavior: RgpdCallbackBehavior<T>,
                                            private val className: String) : LifecycleObserver {

    /**
     * Lazy so the activity is read on first access; a detached fragment gives null, which also
     * reaches error.
     */
    private val routerCallbackLazy = lazy {
        fragment.activity as? RouterCallbackHost
                ?: error(buildErrorMessage())
    }

    private fun buildErrorMessage() = "Activity should implements $className"

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkRouterCallback() {
        // The bare read forces the lazy lookup, so a wrong host fails before the behavior is
        // called.
        routerCallback
        @Suppress("UNCHECKED_CAST")
        rgpdCallbackBehavior.onCallbackReceived(routerCallback as T)
    }

    private val routerCallback
        get() = routerCallbackLazy.value
}
