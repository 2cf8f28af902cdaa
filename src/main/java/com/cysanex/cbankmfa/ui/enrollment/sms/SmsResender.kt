/*
 * Anything that can resend a code; Helper simply delegates to it.
 */
package com.cysanex.cbankmfa.ui.enrollment.sms

import io.reactivex.Completable

interface SmsResender {
    fun resendCode(): Completable

    object Helper {
        fun resend(handler: SmsResender): Completable {
            return handler.resendCode()
        }
    }
}
