package com.cysanex.cbankmfa.ui.enrollment.confirmed

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost
import io.reactivex.Completable

interface ConfirmedRouterCallback : RouterCallbackHost {

    /***
     * Called when the user clicks on the main action button (client space button)
     */
    fun enrollmentSucceed(): Completable

    /**
     * Called from the fragment's onViewCreated, before its texts are filled in.
     */
    fun onViewReady()

    /**
     * Subscribed once when the fragment attaches its disposables.
     */
    fun closeEnrollment(): Completable
}
