/*
 * Contract for a PIN authentication screen: completion signals for success, blocking and timeout;
 * onTimeout completes at once and dismiss does nothing unless overridden.
 */
package com.cysanex.cbankmfa.ui.authentification

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost

import com.cysanex.cbankmfa.taggage.MfaPowerTag

import io.reactivex.Completable

interface AuthentFactorPinView : RouterCallbackHost {
    val onTimeout: Completable
        get() = Completable.complete()
    val onSuccess: Completable
    val onBlocked: Completable
    fun dismiss() {}
    fun sendTag(powerTag: MfaPowerTag)
}
