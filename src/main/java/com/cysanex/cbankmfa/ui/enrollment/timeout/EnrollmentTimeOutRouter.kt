/*
 * Lets the timeout screen ask its router to close, as a Completable.
 */
package com.cysanex.cbankmfa.ui.enrollment.timeout

import com.cysanex.bank.common.behaviors.router.RouterCallbackHost
import io.reactivex.Completable

interface EnrollmentTimeOutRouter: RouterCallbackHost {
    fun closeCompletable(): Completable
}
