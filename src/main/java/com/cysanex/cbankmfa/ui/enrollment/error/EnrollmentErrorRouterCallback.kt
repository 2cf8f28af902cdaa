/*
 * Declares the close action that enrollment error screens delegate to their host.
 */
package com.cysanex.cbankmfa.ui.enrollment.error

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost
import io.reactivex.Completable

interface EnrollmentErrorRouterCallback : RouterCallbackHost {
    fun handleClose() : Completable
}
